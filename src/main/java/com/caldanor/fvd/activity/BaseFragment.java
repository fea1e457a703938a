/*
 * Empty abstract base fragment; all behaviour comes from the support Fragment.
 */
package com.caldanor.fvd.activity;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

}
