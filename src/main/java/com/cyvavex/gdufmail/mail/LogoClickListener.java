/*
 * Shows the menu fragment's QR-code recommendation dialog when the logo image is tapped.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

class LogoClickListener implements View.OnClickListener
{
    final MenuFragment owner;

    LogoClickListener(MenuFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.showQrCode();
    }
}
