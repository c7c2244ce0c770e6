/*
 * Inflates fragment_me with attachToRoot false, because the fragment manager attaches the returned
 * view itself, and makes the birthday row start SetBirthdayActivity with an explicit Intent.
 */
package com.ralletix.lifedone.frag_me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.frag_home.SetBirthdayActivity;

/**
 * The 我的 tab: its birthday row opens SetBirthdayActivity.
 */
public class MeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The Intent is built at click time from the hosting activity.
        view.findViewById(R.id.mine_birth_tv).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), SetBirthdayActivity.class)));
        return view;
    }
}
