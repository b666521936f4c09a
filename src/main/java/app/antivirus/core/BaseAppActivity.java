package app.antivirus.core;

import androidx.fragment.app.DialogFragment;

/**
 * Common base for the app's dialogs; it declares no members of its own.
 */
public abstract class BaseAppActivity extends DialogFragment {
}
