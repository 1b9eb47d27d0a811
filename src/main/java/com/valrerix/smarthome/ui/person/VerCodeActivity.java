package com.valrerix.smarthome.ui.person;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.presenter.person.VerCodePresenter;

/**
 * Base for screens that request a verification code for a phone number. It fixes a request code
 * and two country extra keys shared with other screens, and declares the hooks a subclass
 * supplies: reading the phone number, clearing input, starting and showing a countdown, and
 * showing the chosen country.
 */
public abstract class VerCodeActivity<T extends VerCodePresenter> extends BaseActivity<T> {
    public static final int REQUEST_CODE = 100;
    public static final String COUNTRY_NAME_KEY = "countryName";
    public static final String COUNTRY_NUMBER_KEY = "countryNumber";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            savedInstanceState.containsKey(COUNTRY_NUMBER_KEY);
            savedInstanceState.containsKey(COUNTRY_NAME_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public abstract String getPhoneNumber();

    public abstract void resetInput();

    public abstract void startCountdown();

    /**
     * countdownTime is passed as given; its unit and how it is displayed are up to the subclass.
     */
    public abstract void showCountdown(int countdownTime);

    /**
     * Receives the chosen country's name and number as separate strings; which one the country
     * label shows is left to the subclass.
     */
    public abstract void showCountry(String countryName, String countryNumber);
}
