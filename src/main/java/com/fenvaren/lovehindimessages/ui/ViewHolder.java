/*
 * Holds a list row's child views, kept as the row's tag for reuse.
 */
package com.fenvaren.lovehindimessages.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public TextView text;
    public ImageView shareIcon;
    public ImageView favoriteIcon;

}
