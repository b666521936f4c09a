/*
 * Onboarding built on AppIntro with three slides in a fixed order: intro, permissions and summary.
 * The skip button is hidden. Done, and Skip if it is ever shown, both hand off to the main
 * activity through ResultNavigator after the superclass handler runs.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.fragment.IntroFragment;
import app.fragment.PermissionFragment;
import app.fragment.SummaryFragment;
import app.report.ResultNavigator;

import com.ObvaLio.mobile.viruscleaner.en.R;
import com.github.paolorotolo.appintro.AppIntro;

public class IntroActivity extends AppIntro {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(new IntroFragment());

        addSlide(new PermissionFragment());

        addSlide(new SummaryFragment());

        // With skip hidden, onDonePressed is the normal way out of the intro.
        showSkipButton(false);

        setDoneText(getResources().getString(R.string.done));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        ResultNavigator.getInstance(this).openMainActivity();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        ResultNavigator.getInstance(this).openMainActivity();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

}
