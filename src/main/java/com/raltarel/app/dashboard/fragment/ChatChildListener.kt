/*
 * Mirrors a chat node into the fragment's chat list. Each child event copies chatMessages, edits
 * the copy, submits it to chatAdapter and stores it back, while messageKeys keeps the node keys in
 * the same order. Additions are filtered by sender, changes replace the message with the same key,
 * and removals drop the entry from both lists. Moves and cancellations are ignored.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.raltarel.app.model.chat.ChatPojo

/**
 * Keeps two lists in step: messageKeys holds node keys and chatMessages holds the messages at the
 * same indexes. Removal depends on the two lists matching.
 */
internal class ChatChildListener(private val fragment: VideoPlayerFragment) : ChildEventListener {
    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
        val chat = dataSnapshot.getValue(ChatPojo::class.java)
        if (chat != null) {
            // Because && binds tighter than ||, there are three ways in: the user's own messages
            // of type "android", admin messages whose original belongs to this user, and admin
            // messages with no original.
            if (chat.id == fragment.chatUserId && chat.type == "android" || "admin" == chat.type && chat.original != null
                    && fragment.chatUserId == chat.original!!.id
                    || "admin" == chat.type && chat.original == null
            ) {
                val nodeKey = dataSnapshot.key
                if (nodeKey != null) {
                    chat.nodeKey = nodeKey
                    // Copying before adding gives submitList a list instance separate from the one
                    // it already holds. The key is appended afterwards, so both lists grow by one
                    // together.
                    val arrayList = ArrayList<ChatPojo>(fragment.chatMessages)
                    arrayList.add(chat)
                    fragment.chatAdapter.submitList(arrayList)
                    fragment.chatMessages = arrayList
                    fragment.messageKeys.add(nodeKey)
                }
            } else if (chat.id != fragment.chatUserId && chat.chatType == 1 && "admin" != chat.type) {
                val nodeKey = dataSnapshot.key
                if (nodeKey != null) {
                    chat.nodeKey = nodeKey
                    val arrayList = ArrayList<ChatPojo>(fragment.chatMessages)
                    arrayList.add(chat)
                    fragment.chatAdapter.submitList(arrayList)
                    fragment.chatMessages = arrayList
                    fragment.messageKeys.add(nodeKey)
                }
            }
            // This runs after every added child, even one that was filtered out, so the view
            // scrolls toward the end on each arrival.
            if (fragment.chatMessages.isNotEmpty()) {
                fragment.binding.chatRecyclerView.smoothScrollToPosition(fragment.chatMessages.size)
            }
        }
    }

    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
        val chat = dataSnapshot.getValue(ChatPojo::class.java)
        if (chat != null) {
            val nodeKey = dataSnapshot.key
            if (nodeKey != null) {
                chat.nodeKey = nodeKey
                if (fragment.messageKeys.isNotEmpty()) {
                    // The index found in messageKeys is used directly in chatMessages. A key that
                    // was never stored, such as a filtered-out message, gives -1, and the change
                    // is ignored.
                    val itemIndex = fragment.messageKeys
                            .indexOfFirst { value -> value == chat.nodeKey }
                    if (itemIndex > -1) {
                        val arrayList = ArrayList<ChatPojo>(fragment.chatMessages)
                        arrayList[itemIndex] = chat
                        fragment.chatAdapter.submitList(arrayList)
                        fragment.chatMessages = arrayList
                    }
                }
            }
        }
    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        // The removed snapshot must still parse as a ChatPojo to be handled, but only its key is
        // used for matching.
        val value = dataSnapshot.getValue(ChatPojo::class.java)
        if (value != null) {
            val nodeKey = dataSnapshot.key
            // Runs only when both lists are the same length, so an index found in messageKeys also
            // points at the matching message.
            if (nodeKey != null && fragment.messageKeys.size == fragment.chatMessages.size) {
                val itemIndex = fragment.messageKeys
                        .indexOfFirst { key -> nodeKey == key }
                if (itemIndex > -1) {
                    val arrayList = ArrayList<ChatPojo>(fragment.chatMessages)
                    // Both removals use the same index, so the later entries stay aligned. For
                    // example, removing index 2 of 5 moves entries 3 and 4 down to 2 and 3 in each
                    // list.
                    fragment.messageKeys.removeAt(itemIndex)
                    arrayList.removeAt(itemIndex)
                    fragment.chatAdapter.submitList(arrayList)
                    fragment.chatMessages = arrayList
                }
            }
        }
    }

    /**
     * Position changes are not mirrored, so the list keeps the order in which messages arrived.
     */
    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {

    }

    override fun onCancelled(databaseError: DatabaseError) {

    }
}
