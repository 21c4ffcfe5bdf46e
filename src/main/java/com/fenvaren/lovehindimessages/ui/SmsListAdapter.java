/*
 * List adapter that shows message texts, each row with a share icon and a favorite icon. favorites
 * is a list shared with RowClickListener, which edits it on each toggle so redrawn rows show the
 * new icon; favoriteStore is the repository those toggles write to. An empty smsList still
 * produces one row reading No Data, with no click listeners attached.
 */
package com.fenvaren.lovehindimessages.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvaren.lovehindimessages.R;
import com.fenvaren.lovehindimessages.database.SmsRepository;
import com.fenvaren.lovehindimessages.model.ModelFavoriteSMS;
import com.fenvaren.lovehindimessages.model.StringHolder;

import java.util.ArrayList;

public class SmsListAdapter extends BaseAdapter implements View.OnClickListener {
	String logTag="CustomAdapter";	
    Activity activity;
    ArrayList smsList;
    public Resources resources;
    StringHolder currentSms=null;    
    int index=0;
    private LayoutInflater inflater=null;
    SmsRepository favoriteStore;
    String categoryId="";
    ArrayList favorites=null;
    
    /**
     * categoryId must parse as an int before any favorite can be added. A null favorites list
     * makes every row show the non-favorite icon.
     */
    public SmsListAdapter(Activity a, ArrayList val, Resources resLocal, SmsRepository s,int i,String categoryId,ArrayList favorites) {
    	activity = a;
    	smsList = val;
        resources = resLocal;        
        favoriteStore=s;
        this.categoryId=categoryId;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.favorites=favorites;
        
    }
    /**
     * This  method returns number of items in our list
     */
    public int getCount() {
    	// Reports one row for an empty list so that the No Data placeholder gets drawn.
    	int c = 0;
    	if(smsList.size()<=0){
    		c=1;
    	}else{
    		c = smsList.size();
    	}       
    	return c;            
    }

    /**
     * Returns the position itself, not the message.
     */
    public Object getItem(int position) {
    	return position;
    }
       
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

    	View vi = convertView;
        ViewHolder holder;
        // Reset on each call so that an empty list never uses the message left over from an
        // earlier bind.
        currentSms=null;
        if (smsList.size() > 0) {
            currentSms = (StringHolder) smsList.get(position);
        }
        
        
        // Views are recycled: a row is inflated, and its text and share views cached in a
        // ViewHolder tag, only when convertView is null.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.tabitem, null);

            holder = new ViewHolder();
            holder.text = (TextView) vi.findViewById(R.id.text);
            holder.shareIcon = (ImageView) vi.findViewById(R.id.image1);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

		boolean isFavorite = false;
        // The match ignores case, so a favorite that differs only in letter case still marks the
        // row.
        if (favorites != null && currentSms != null) {
            for (Object sms : favorites) {
                if (((ModelFavoriteSMS) sms).getMessage().equalsIgnoreCase(currentSms.getText())) {
                    isFavorite = true;
                    break;
                }
            }
        }
		// dislike1 marks a favorite and star_on a non-favorite, the same pairing RowClickListener
		// sets when toggling. favoriteIcon is looked up again on every bind.
		if (isFavorite) {
			holder.favoriteIcon = (ImageView) vi.findViewById(R.id.image2);
            holder.favoriteIcon.setImageResource(R.drawable.dislike1);
		} else {
			holder.favoriteIcon = (ImageView) vi.findViewById(R.id.image2);
			holder.favoriteIcon.setImageResource(R.drawable.star_on);
		}
			
        
       
        if (smsList.size() <= 0) {
        	holder.text.setText("No Data");
            
        }else
        {

        	holder.text.setText(currentSms.getText());
        	// New listeners are set on every bind so each carries the current position, replacing
        	// the ones from the recycled view's previous row.
        	holder.shareIcon.setOnClickListener(new RowClickListener(this, position));
        	holder.favoriteIcon.setOnClickListener(new RowClickListener(this, position));
            vi.setOnClickListener(new RowClickListener(this,position));
        }
        return vi;
    }
       
    /**
     * Only logs; row and icon clicks go to RowClickListener.
     */
    public void onClick(View v) {
        Log.v(logTag, "=====Row button clicked=====");
    }
    
   

    
}
