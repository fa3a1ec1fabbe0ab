package com.welvitix.base.framework.guide;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.databinding.GuideFragmentWelcomeBinding;

/**
 * One page of the new-user guide. The last page ("3") offers the button that ends the guide.
 */
public class WelcomeFragment extends Fragment {
    private static final String ARG_PAGE = "page";
    /**
     * Compared as a string, so only the exact text "3" counts as the last page.
     */
    private static final String LAST_PAGE = "3";

    private String mPage;
    private OnFragmentInteractionListener mListener;

    public static WelcomeFragment newInstance(String page) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read from the arguments each time the view is created, so the page survives recreation.
        // Without arguments mPage is null, the text shows empty and the button stays hidden.
        mPage = getArguments() == null ? null : getArguments().getString(ARG_PAGE);
        GuideFragmentWelcomeBinding binding = GuideFragmentWelcomeBinding.inflate(inflater, container, false);
        binding.tvShow.setText(mPage);
        binding.btnGoUse.setVisibility(LAST_PAGE.equals(mPage) ? View.VISIBLE : View.GONE);
        binding.btnGoUse.setOnClickListener(v -> {
            // The listener is told first and the activity is finished second. Each step is skipped
            // when its target is gone.
            if (mListener != null) {
                mListener.onFragmentInteraction(Uri.parse("guide://finish"));
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return binding.getRoot();
    }

    /**
     * Implemented by the guide screen to hear what a page did.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
