package app.antivirus.core;

import b.m.a.b_2;

/**
 * Common base for the app's activities; it declares no members of its own.
 */
public abstract class BaseAppActivity extends b_2 {
}
