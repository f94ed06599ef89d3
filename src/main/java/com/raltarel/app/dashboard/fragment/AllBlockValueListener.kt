/*
 * Shows or hides the activity's block overlay from the chat-wide node's "block" child whenever
 * that node changes.
 */
package com.raltarel.app.dashboard.fragment

import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class AllBlockValueListener(val activity: WebYoutubeActivity) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // If the node is absent, the visibility stays as it was.
        if(snapshot.value!=null){
            // A value that is not a map, such as a bare string or number, makes this cast throw
            // ClassCastException.
            val map=snapshot.value as Map<String,Any>
            // The value is compared as text, so a missing key becomes "null"; for example, 1 hides
            // blockView, while 0 or no key shows it.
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
