/*
 * Keeps the activity's chat list in step with one Firebase chat node. Added children that pass a
 * visibility filter are appended, changed children replace the message at their key's index, and
 * removed children drop it. Every change copies chatMessages into a new list, hands it to
 * chatAdapter and then stores it back, so chatMessages and the adapter hold the same latest
 * instance. Moves and cancellation are ignored.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.raltarel.app.model.chat.ChatPojo

/**
 * Shows chat nodes as they arrive. messageKeys keeps each node key at the same index as its
 * message in chatMessages.
 */
class YoutubeChatChildListener(private val activity: WebYoutubeActivity): ChildEventListener {
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
       // A child that cannot be read as a ChatPojo yields null and is skipped entirely.
       var obj= snapshot.getValue(ChatPojo::class.java)
        if (obj != null) {
            // Own messages, admin replies to this user and admin broadcasts
            if (obj.id==activity.userId &&obj.type=="android"||
                "admin"==obj.type&& obj.original != null && activity.userId==obj.original!!.id ||
                "admin"==obj.type && obj.original == null) {
                val key: String? = snapshot.key
                if (key != null) {
                    obj.nodeKey = key
                    val setData = arrayListOf(obj)
                    // A fresh list is built each time, so submitList never gets the instance it
                    // already holds.
                    val temp: MutableList<ChatPojo> = ArrayList(activity.chatMessages)
                    temp.addAll(setData)
                    activity.chatAdapter!!.submitList(temp)
                    activity.chatMessages = temp
                    activity.messageKeys.add(key)
                }
            } else if (obj.id!=activity.userId && obj.chatType == 1 && "admin"!=obj.type) {
                val key: String? = snapshot.key
                if (key != null) {
                    obj.nodeKey = key
                    val setData = arrayListOf(obj)
                    val temp: MutableList<ChatPojo> = ArrayList(activity.chatMessages)
                    temp.addAll(setData)
                    activity.chatAdapter!!.submitList(temp)
                    activity.chatMessages = temp
                    activity.messageKeys.add(key)
                }
            }
            // This runs for every added child, including ones the filters dropped, whenever any
            // message is present.
            if(activity.chatMessages.isNotEmpty()){
                activity.binding.recyclerView.smoothScrollToPosition(activity.chatMessages.size)
            }
        }
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val obj=snapshot.getValue(ChatPojo::class.java)
        if (obj != null) {
            // Nodes without a key are ignored.
            obj.nodeKey = snapshot.key ?: return
            // A change to a child that was filtered out on arrival finds no key and is ignored.
            if (activity.messageKeys.isNotEmpty()) {
                val result = activity.messageKeys.withIndex().firstOrNull {
                    it.value == obj.nodeKey
                }?.index
                // The position comes from messageKeys because it shares indices with chatMessages.
                if (result != null && result > -1) {
                    val temp: MutableList<ChatPojo> = ArrayList(activity.chatMessages)
                    // Only the message object is replaced; messageKeys stays as it is because the
                    // key is unchanged.
                    temp[result] = obj
                    activity.chatAdapter!!.submitList(temp)
                    activity.chatMessages = temp
                }
            }
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        var obj=snapshot.getValue(ChatPojo::class.java)
        if (obj != null) {
            val key: String = snapshot.key ?: return
            // Both lists are trimmed at one index, so removal only proceeds while their sizes
            // match. For example, a key at index 3 drops entry 3 from each.
            if (activity.messageKeys.size == activity.chatMessages.size) {
                val result = activity.messageKeys.withIndex().firstOrNull { key == it.value }?.index
                if (result != null && result > -1) {
                    val temp: MutableList<ChatPojo> = ArrayList(activity.chatMessages)
                    // messageKeys is mutated in place while chatMessages is replaced by the copy,
                    // so both shrink by one and stay equal in size.
                    activity.messageKeys.removeAt(result)
                    temp.removeAt(result)
                    activity.chatAdapter!!.submitList(temp)
                    activity.chatMessages = temp
                }
            }
        }
    }

    /**
     * Order changes are not applied, so the display keeps arrival order.
     */
    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
