/*
 * Empty abstract base activity; all behaviour comes from AppCompatActivity.
 */
package com.caldanor.fvd.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity  {


}
