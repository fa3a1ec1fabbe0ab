package com.welvitix.base.framework;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's own fragments that are not controller Uis.
 */
public class AppBaseFragment extends Fragment {
}
