package com.peltavel.easegis.vigilance.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the vigilance leads and SIR screens: an AppCompatActivity, so each screen has the
 * support action bar and menus it inflates.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
