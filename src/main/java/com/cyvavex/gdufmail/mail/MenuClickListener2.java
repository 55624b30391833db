package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class MenuClickListener2 implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    MenuClickListener2(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.context).getSlidingPane().openPane();
    }
}
