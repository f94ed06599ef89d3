/*
 * Handles a click in one of two choice dialogs, picked by choiceValue. With 0, the clicked text of
 * a photo menu launches the camera or the gallery through the profile fragment's
 * pickImageLauncher, or dismisses the dialog. With any other value, a newly chosen stream quality
 * is applied by restarting the video fragment's player. choiceData and fragment must have the
 * types each branch casts them to, or a ClassCastException is thrown.
 */
package com.raltarel.app.dashboard.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ChoiceDialogClickListener(
    private val choiceData: Serializable,
    private val fragment: Fragment,
    private val choiceValue: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (choiceValue) {
            0 -> {
                val options = choiceData as Array<CharSequence>
                val profileFragment = fragment as ProfileFragment
                // Options are matched by their exact text, so an entry with any other label
                // matches no branch and the click does nothing here.
                if (options[which] == "Take Photo") {
                    try {
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        var imageUri: Uri? = null
                        val file = File(
                            profileFragment.requireActivity().getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES
                            ), "temp_image.jpg"
                        )
                        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                profileFragment.requireActivity(),
                                "com.raltarel.app.provider",
                                file
                            )
                        } else {
                            Uri.fromFile(file)
                        }
                        profileFragment.pictureSource = "PhotoCameraRequest"
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        // The camera app writes the full-size photo to the EXTRA_OUTPUT URI, which
                        // is temp_image.jpg in the app's external Pictures directory.
                        profileFragment.pickImageLauncher.launch(cameraIntent)
                    } catch (e: Exception) {
                        // Failures, such as a file path the FileProvider cannot map, are printed,
                        // and the camera is not launched.
                        e.printStackTrace()
                    }
                } else if (options[which] == "Choose from Gallery") {
                    var imageUriGallery: Uri? = null
                    val galleryIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    val fileGallery = File(
                        profileFragment.requireActivity().getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        ), "temp_gallery.jpg"
                    )
                    imageUriGallery = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            profileFragment.requireActivity(),
                            "com.raltarel.app.provider",
                            fileGallery
                        )
                    } else {
                        Uri.fromFile(fileGallery)
                    }
                    profileFragment.pictureSource = "PhotoGalleryRequest"
                    galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriGallery)
                    profileFragment.pickImageLauncher.launch(galleryIntent)
                } else if (options[which] == "Cancel") {
                    dialogInterface?.dismiss()
                }
            }

            else -> {
                // The IntRef holds the index the quality dialog last selected; choosing the
                // current index again changes nothing and leaves the dialog open.
                val selectedIndex = choiceData as Ref.IntRef
                val videoFragment = fragment as VideoPlayerFragment
                if (selectedIndex.element != videoFragment.selectedQualityIndex) {
                    val playerView = videoFragment.binding.exoPlayer as PlayerView
                    // The position is saved before the player is released so that the rebuilt
                    // player can resume there; without a player or a playerModel, no position is
                    // stored.
                    playerView.player?.let { exoPlayer ->
                        videoFragment.playerModel?.let { session ->
                            session.setResumePosition(exoPlayer.currentPosition)
                        }
                    }
                    videoFragment.selectedQualityIndex = selectedIndex.element
                    dialogInterface?.dismiss()
                    dialogInterface?.cancel()

                    videoFragment.releasePlayer()
                    // Rebuilding waits until the fragment is attached, and the retry count is
                    // reset so that the new quality starts fresh before its HLS item is prepared.
                    videoFragment.runWhenAttached {
                        videoFragment.retryCount = 0
                        videoFragment.prepareHlsMediaItem()
                        videoFragment.onPrepare()
                    }
                }
            }
        }
    }
}
