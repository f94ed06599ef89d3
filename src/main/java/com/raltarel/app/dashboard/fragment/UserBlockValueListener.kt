/*
 * Sets the same block overlay from the per-user entry, so whichever of the two listeners fires
 * last decides its visibility.
 */
package com.raltarel.app.dashboard.fragment

import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UserBlockValueListener(val activity: WebYoutubeActivity) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if(snapshot.value!=null){
            val map=snapshot.value as Map<String,Any>
            // As in the chat-wide listener, "1" hides blockView, and any other value, including a
            // missing key, shows it.
            val block=map["block"].toString()=="1"
            if(!block)
            activity.binding.blockView.visibility=View.VISIBLE
            else
                activity.binding.blockView.visibility=View.GONE
        }
    }

    override fun onCancelled(error: DatabaseError) {

    }
}
