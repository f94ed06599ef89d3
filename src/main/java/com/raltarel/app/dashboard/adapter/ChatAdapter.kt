/*
 * Renders chat messages as RecyclerView rows, where each row holds two alternative layouts: one
 * for messages whose id equals the current user id and one for everyone else. ListAdapter with
 * ChatDiffCallback decides which rows change. onBindViewHolder then picks a side, shows it and
 * hides the other. On each side, adminPin sets the bubble background, the current user's entry in
 * lable can override it, the current user's entry in pin controls the pin icon, and message_type
 * picks which content card is visible. extractLabelValue is the shared parser for the lable and
 * pin strings.
 */
package com.raltarel.app.dashboard.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.raltarel.app.R
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.dashboard.diffutill.ChatDiffCallback
import com.raltarel.app.databinding.ChatMessageBinding
import com.raltarel.app.model.chat.ChatPojo

/**
 * Items arrive through ListAdapter's list submission. context supplies drawables, strings and the
 * Glide request scope, and currentUserId both selects the row side and keys the per-user lookups
 * in lable and pin.
 */
class ChatAdapter(private val context: Context, private val currentUserId:String) : ListAdapter<ChatPojo, ChatAdapter.ChatViewHolder>(ChatDiffCallback()) {


/**
 * Keeps the inflated binding so that bind code reaches the views of both layouts through its
 * fields.
 */
class ChatViewHolder(val binding: ChatMessageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        /**
         * Inflated against the parent for layout params but not attached, because RecyclerView
         * attaches the view itself; one view type serves every message since both layouts live in
         * this binding.
         */
        val binding = ChatMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding)
    }

    /**
     * Splits on "," and returns a value for the first part whose text before "_" is currentUserId,
     * so an id that appears inside a longer id does not match.
     */
    fun extractLabelValue(lable: String): String {
        // Example with currentUserId "45": "12_3,45_1" splits to ["12_3","45_1"], the second
        // part's prefix "45" matches, and its second "_" segment "1" is returned. Empty parts left
        // by a trailing comma are dropped.
        val parts = lable.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        for (part in parts) {
            // substringBefore returns the whole part when it has no "_", so a bare "45" still
            // matches; the next split then has no second segment and the result is "". The same
            // happens for "45_", whose trailing empty segment is dropped.
            if (part.substringBefore("_") == currentUserId) {
                val lableNameParts = part.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                // Only the segment right after the first "_" is returned, so "45_2_x" gives "2".
                return lableNameParts.getOrElse(1) { "" }
            }
        }
        // Callers compare the result against "1" to "4", so "0" matches no label colour and hides
        // the pin icon.
        return "0" // Return "0" if currentUserId not found
    }



    /**
     * position is used only to fetch the item during this call. Every property set below persists
     * on a reused holder, so a view not set in a branch keeps the state of the message bound
     * before.
     */
    override fun onBindViewHolder(holder: ChatViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val binding = holder.binding

        val chatMessage = getItem(position)

        // The side depends only on the message's id field matching currentUserId, not on type, so
        // an admin-typed message whose id equals currentUserId is drawn on the user side.
        val isCurrentUser = (chatMessage.id == currentUserId)

        if (isCurrentUser) {
            // Message sent by the current user
            binding.llAdmin.visibility = View.GONE
            binding.llUser.visibility = View.VISIBLE
            // Base background: adminPin "5" gives bright green, and an empty or any other value
            // gives white. It is set before the label check so that a label colour can replace it.
            if (chatMessage.adminPin.isEmpty()) {
                binding.llUser.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_white)
            }else{
                if (chatMessage.adminPin == "5"){
                    binding.llUser.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_bright_green)
                }else{
                    binding.llUser.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_white)
                }
            }

            // A label value of "1" to "4" replaces the adminPin background, and any other value,
            // including "0" for no entry, keeps it. Example: lable "45_3" with currentUserId "45"
            // gives orange.
            if (chatMessage.lable.isNotEmpty()) {
                if (extractLabelValue(chatMessage.lable) == "1") {
                    binding.llUser.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_light_red)
                }else if (extractLabelValue(chatMessage.lable) == "2"){
                    binding.llUser.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_yellow)
                }else if (extractLabelValue(chatMessage.lable) == "3"){
                    binding.llUser.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_orange)
                }else if (extractLabelValue(chatMessage.lable) == "4"){
                    binding.llUser.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_light_blue)
                }
            }

            // The pin icon shows only when the current user's entry in pin is "1"; an empty pin, a
            // missing entry or any other value hides it.
            if(chatMessage.pin.isEmpty()){
                binding.ivPin.visibility = View.GONE
            }else{
                if (extractLabelValue(chatMessage.pin) == "1"){
                    binding.ivPin.visibility = View.VISIBLE
                }else{
                    binding.ivPin.visibility = View.GONE
                }
            }

            if (chatMessage.profile_picture.isNotEmpty()){
                Glide.with(context)
                    .load(chatMessage.profile_picture)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.ivUser)
            }else{

               // Reset to the default so that a reused holder does not keep the previous row's
               // picture.
               binding.ivUser.setImageResource(R.drawable.default_pic)
            }

            binding.tvUsername1.text = chatMessage.name
            binding.tvTime1.text = chatMessage.date


            // The image and pdf cases set the visibility of all three content views, because the
            // holder may last have shown a different type. Any message_type other than image or
            // pdf is shown as plain text.
            when (chatMessage.message_type) {
                "image" -> {
                    binding.tvUser.visibility = View.GONE
                    binding.cardViewPdf.visibility = View.GONE
                    binding.cardViewImage.visibility = View.VISIBLE

                    if (chatMessage.title.isNotEmpty()) {
                        binding.tvImageName.visibility = View.VISIBLE
                        binding.tvImageName.text = chatMessage.title

                    }else{
                        binding.tvImageName.visibility = View.GONE
                    }

                    // Here the message field holds the image source, whereas for text messages it
                    // holds the text itself.
                    Glide.with(context)
                        .load(chatMessage.message)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.messageImage)
                }
                "pdf" -> {
                    binding.cardViewImage.visibility = View.GONE
                    binding.tvUser.visibility = View.GONE
                    binding.cardViewPdf.visibility = View.VISIBLE
                    // The file name is the last "/" segment, so "a/b/report.pdf" gives
                    // "report.pdf". A message without "/" is used whole, and one ending in "/"
                    // gives an empty name.
                    val splitChat = chatMessage.message.split("/").toTypedArray()

                    // The download icon is hidden when PlaybackUtils.hasLocalCopy reports that
                    // file name as present.
                    if (PlaybackUtils.hasLocalCopy(context, splitChat[splitChat.size-1])) {

                        binding.pdfdownload.visibility = View.GONE
                    }else {
                        binding.pdfdownload.visibility = View.VISIBLE
                    }

                    binding.tvPdfName.text = splitChat[splitChat.size-1]
                }
                else -> {

                    binding.cardViewPdf.visibility = View.GONE
                    binding.cardViewImage.visibility = View.GONE
                    binding.tvUser.visibility = View.VISIBLE
                    binding.tvUser.text = chatMessage.message

                }
            }
        } else {
            // Message sent by another member or the admin
            binding.llUser.visibility = View.GONE
            binding.llAdmin.visibility = View.VISIBLE

            // Same adminPin and label background rules as the user side, applied to llAdmin.
            if (chatMessage.adminPin.isEmpty()) {
                binding.llAdmin.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_white)
            }else{
                if (chatMessage.adminPin == "5"){
                    binding.llAdmin.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_bright_green)
                }else{
                    binding.llAdmin.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_white)
                }
            }

            if (chatMessage.lable.isNotEmpty()) {
                if (extractLabelValue(chatMessage.lable) == "1") {
                    binding.llAdmin.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_light_red)
                }else if (extractLabelValue(chatMessage.lable) == "2"){
                    binding.llAdmin.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_yellow)
                }else if (extractLabelValue(chatMessage.lable) == "3"){
                    binding.llAdmin.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_orange)
                }else if (extractLabelValue(chatMessage.lable) == "4"){
                    binding.llAdmin.background = ContextCompat.getDrawable(context,R.drawable.bg_round_corner_top_bottom_right_side_fill_light_blue)
                }
            }

            if(chatMessage.pin.isEmpty()){
                binding.ivAdminPin.visibility = View.GONE
            }else{
                if (extractLabelValue(chatMessage.pin) == "1"){
                    binding.ivAdminPin.visibility = View.VISIBLE
                }else{
                    binding.ivAdminPin.visibility = View.GONE
                }
            }
            if (chatMessage.profile_picture.isNotEmpty()){
                Glide.with(context)
                    .load(chatMessage.profile_picture)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.ivAdmin)
            }else{
                binding.ivAdmin.setImageResource(R.drawable.default_pic)
            }
            binding.tvTime.text = chatMessage.date

            // A type of "admin" shows the fixed admin string in place of the sender's name.
            if(chatMessage.type == "admin"){
                binding.tvUsername.text = context.getString(R.string.admin)
            }else{
                binding.tvUsername.text = chatMessage.name
            }

            when (chatMessage.message_type) {
                "image" -> {
                    binding.tvAdmin.visibility = View.GONE
                    binding.cardViewPdfAdmin.visibility = View.GONE
                    binding.cardViewImageAdmin.visibility = View.VISIBLE

                    if (chatMessage.title.isNotEmpty()){
                        binding.tvImageNameAdmin.visibility = View.VISIBLE
                        binding.tvImageNameAdmin.text = chatMessage.title
                    }else{
                        binding.tvImageNameAdmin.visibility = View.GONE
                    }

                    // Unlike the user side, this load shows a placeholder while loading and on
                    // failure.
                    Glide.with(context).load(chatMessage.message)
                        .placeholder(R.drawable.placeholder_banner)
                        .error(R.drawable.placeholder_banner)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.messageImageAdmin)
                }
                "pdf" -> {
                    binding.cardViewImageAdmin.visibility = View.GONE
                    binding.cardViewPdfAdmin.visibility = View.VISIBLE
                    binding.tvAdmin.visibility = View.GONE

                    val splitChat = chatMessage.message.split("/").toTypedArray()
                    // The title is displayed when present, but the local-copy check below still
                    // uses the file name taken from the path.
                    if (chatMessage.title.isNotEmpty()){
                        binding.tvPdfNameAdmin.setText(chatMessage.title)
                    }else{
                        binding.tvPdfNameAdmin.text = splitChat[splitChat.size-1]
                    }

                    if (PlaybackUtils.hasLocalCopy(context, splitChat[splitChat.size-1])) {
                        binding.pdfdownloadAdmin.visibility = View.GONE
                    } else {
                        binding.pdfdownloadAdmin.visibility = View.VISIBLE
                    }
                }

                "poll" -> {

                    // Polls reuse the pdf card with its icon hidden, and the title is shown as is,
                    // even when it is empty.
                    binding.cardViewImageAdmin.visibility = View.GONE
                    binding.tvAdmin.visibility = View.GONE
                    binding.cardViewPdfAdmin.visibility = View.VISIBLE
                    binding.ivPdfIconAdmin.visibility = View.GONE
                    binding.tvPdfNameAdmin.text = chatMessage.title
                }

                "url" -> {

                    binding.cardViewImageAdmin.visibility = View.GONE
                    binding.cardViewPdfAdmin.visibility = View.VISIBLE
                    binding.tvAdmin.visibility = View.GONE
                    binding.ivPdfIconAdmin.visibility = View.GONE
                    // A link without a title shows the click_here string.
                    if (chatMessage.title.isNotEmpty()){
                        binding.tvPdfNameAdmin.text = chatMessage.title
                    }else{
                        binding.tvPdfNameAdmin.text = context.getString(R.string.click_here)
                    }
                }

                else -> {
                    // Any other message_type, including an empty one, falls back to plain text.
                    binding.cardViewImageAdmin.visibility = View.GONE
                    binding.cardViewPdfAdmin.visibility = View.GONE
                    binding.tvAdmin.visibility = View.VISIBLE
                    binding.tvAdmin.text = chatMessage.message
                }
            }
        }
    }

}
