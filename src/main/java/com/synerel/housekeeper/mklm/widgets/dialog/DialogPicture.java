/*
 * A Dialog showing a picture loaded from a URL, with a close image and two buttons. It handles no
 * clicks itself: callers take the close image and the buttons from the getters and set their own
 * listeners.
 */
package com.synerel.housekeeper.mklm.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synerel.housekeeper.mklm.R;

/**
 * A picture (the user's QR code) with a close image and buttons to keep it or send it to a friend.
 */
public class DialogPicture extends Dialog {
    private final ImageView image;
    private final ImageView imageClose;
    private final Button buttonKeeppic;
    private final Button buttonSendfriend;

    public DialogPicture(Context context, int themeResId) {
        super(context, themeResId);
        // The content view has to be set before the lookups, or findViewById would return null.
        setContentView(R.layout.dialog_picture);
        image = findViewById(R.id.dialog_image);
        imageClose = findViewById(R.id.image_close);
        buttonKeeppic = findViewById(R.id.button_keeppic);
        buttonSendfriend = findViewById(R.id.button_sendfriend);
    }

    public void setImageRe(String url) {
        // Glide loads the URL in the background and sets the picture when it arrives.
        Glide.with(getContext()).load(url).into(image);
    }

    public ImageView getImage_close() {
        return imageClose;
    }

    public Button getButton_keeppic() {
        return buttonKeeppic;
    }

    public Button getButton_sendfriend() {
        return buttonSendfriend;
    }
}
