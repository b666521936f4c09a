package app.antivirus.core;

import androidx.fragment.app.DialogFragment;

/**
 * Common base for the app's activities; it declares no members of its own.
 */
public abstract class BaseAppActivity extends DialogFragment {
}
