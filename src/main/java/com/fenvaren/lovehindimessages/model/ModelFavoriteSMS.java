/*
 * Holds one favorite message's text, id, sort order and count, and lets Android pass it between
 * components as a Parcelable. writeToParcel and CREATOR form a pair: any field added to one must
 * be added to the other at the same position, or every later read comes out shifted.
 */
package com.fenvaren.lovehindimessages.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.fenvaren.lovehindimessages.logging.Logger;

public class ModelFavoriteSMS implements Parcelable {

    String logTag = "FavoriteSMS";
    int messageId;
    private String message;
    private int sortOrder;
    private int count;

    public ModelFavoriteSMS( ){

    }
    /**
     * holds sms info for the favorite..
     */

    public String getMessage( ){
        return message;
    }
    public void setMessageId( int id ){
        this.messageId = id;
    }

    public void setMessage( String msg ){
        message = msg;
    }

    public int getMessageId( ){
        return messageId;
    }

    public void setSortOrder( int order ){
        this.sortOrder = order;
    }

    public int getSortOrder( ){
        return this.sortOrder;
    }
    public void setCount( int count ){
        this.count = count;
    }

    public int getCount( ){
        return this.count;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only ints and a string, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Logger.logWithLevel( logTag, "writeToParcel..."+flags, 11);
        // Writes sortOrder, count, then message; CREATOR reads them back in that same order.
        // messageId is not written, so it is lost across a parcel.
        dest.writeInt( sortOrder );
        dest.writeInt( count );
        dest.writeString( message );
    }

    public static final Parcelable.Creator<ModelFavoriteSMS> CREATOR = new Parcelable.Creator<ModelFavoriteSMS>() {
        @Override
        public ModelFavoriteSMS createFromParcel(Parcel in) {
            // Built through the empty constructor, so messageId keeps its default of 0 after
            // unparceling.
            ModelFavoriteSMS sms = new ModelFavoriteSMS();
            sms.setSortOrder( in.readInt() );
            sms.setCount( in.readInt() );
            // A null message is written and read back as null.
            sms.setMessage( in.readString() );
            return sms;
        }

        @Override
        public ModelFavoriteSMS[] newArray(int size) {
            // Gives an array of the requested size with every slot null.
            return new ModelFavoriteSMS[size];
        }
    };
}
