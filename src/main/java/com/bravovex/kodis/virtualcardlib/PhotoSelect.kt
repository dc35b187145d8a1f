/*
 * Lets the user pick a picture from the camera or the gallery, crops it with UCrop, decodes the
 * crop on a background thread and hands the bitmap to a callback on the main thread.
 * registerLaunchers must run first: it registers the five result launchers and builds the two
 * starters and the cleanup lambda. startPhotoSelection then installs one-shot success and error
 * callbacks and runs a starter, which opens the camera or gallery through the launcher chosen by
 * CustomerPhotoType. Each camera or gallery handler creates a crop target file and launches the
 * shared crop launcher, whose handler decodes the result. All of this state lives in a singleton,
 * so the most recent registration and the most recent selection win.
 */
package com.bravovex.kodis.virtualcardlib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.yalantis.ucrop.UCrop
import eshop.CustomerPhotoType
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A singleton, so launchers, callbacks and pendingImageUri are shared by every caller; a second
 * registerLaunchers call replaces everything that the first one set.
 */
object PhotoSelect {

    /**
     * Null outside a selection; set by startPhotoSelection and cleared by its own wrapper after
     * the first success.
     */
    private var onBitmapSelected: ((Bitmap) -> Unit)? = null
    /**
     * Invoking either starter before registerLaunchers throws
     * UninitializedPropertyAccessException, since both are lateinit.
     */
    private lateinit var photoSelectFromCameraStarter: ((forDocument: CustomerPhotoType) -> Unit)
    private lateinit var photoSelectFromGalleryStarter: ((forDocument: CustomerPhotoType) -> Unit)

    /**
     * Camera and gallery each have a PHOTO launcher (fixed crop aspect) and a document launcher
     * (free crop), so the result handler knows which crop to apply.
     */
    private lateinit var photoSelectFromCameraResultLauncherPhoto: ActivityResultLauncher<Intent>
    private lateinit var photoSelectFromCameraResultLauncherDocument: ActivityResultLauncher<Intent>
    private lateinit var photoSelectFromGalleryResultLauncherPhoto: ActivityResultLauncher<Intent>
    private lateinit var photoSelectFromGalleryResultLauncherDocument: ActivityResultLauncher<Intent>
    /**
     * Shared by all four handlers; its result always lands in handleCropResult.
     */
    private lateinit var photoSelectCropResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Built in registerLaunchers, where it captures that activity to find the temp directory.
     */
    private lateinit var deleteFilesInTemporaryDirectory: (() -> Unit)

    private var onErrorMessage: ((String) -> Unit)? = null

    /**
     * Set to the camera output URI before the camera starts, then overwritten with the crop
     * destination; only the camera handlers read it back.
     */
    private var pendingImageUri: Uri? = null

    @SuppressLint("SimpleDateFormat")
    private fun createImageUri(
        prefixFileName: String,
        context: Context,
        fileProviderAuthority: String?
    ): Uri {
        // Second-resolution stamp; createTempFile appends a random part, so two calls in the same
        // second still get distinct names such as "PhotoCamera_<stamp>_<random>.jpg".
        val stamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // getExternalFilesDir can return null when external storage is unavailable; createTempFile
        // then falls back to the default temporary-file directory.
        val storageDir: File? =
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let {
                it.resolve("tempPhotos")
            }
        // The mkdirs result is not checked; if the directory is still missing, createTempFile
        // throws IOException, which every caller catches.
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs()
        }
        val image: File = File.createTempFile(
            "${prefixFileName}${stamp}_",
            ".jpg",
            storageDir
        )
        setTempFilePath(image.absolutePath)
        // Authority is chosen in order: explicit argument, then the library config, then a name
        // built from the package, e.g. package "a.b" gives
        // "com.bravovex.kodis.virtualcardlib.a.b".
        val authority = fileProviderAuthority
            ?: VirtualCardLib.getInstance().config?.fileProviderAuthorities
            ?: ("com.bravovex.kodis.virtualcardlib." + context.packageName)
        // Returns a content URI so the camera app and UCrop can write into a file private to this
        // app.
        return FileProvider.getUriForFile(context, authority, image)
    }
    fun setTempFilePath(@Suppress("UNUSED_PARAMETER") path: String) {
        // The path itself is not stored.
    }

    private fun handleCropResult(
        activity: ComponentActivity,
        result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The decode runs on Dispatchers.IO. onBitmapSelected, and with it the caller's
            // setImage and the temp-directory cleanup, runs on the main thread.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // When UCrop reports no output URI, the coroutine ends without calling either
                // callback, so they stay installed and no cleanup runs.
                val uri = UCrop.getOutput(result.data!!) ?: return@launch
                // A null decode likewise invokes nothing.
                VirtualCardActivity.loadBitmap(uri, activity)?.let {
                    // Switches to Main because setImage usually touches views.
                    withContext(Dispatchers.Main) { onBitmapSelected?.invoke(it) }
                }
            }
        } else if (result.resultCode == UCrop.RESULT_ERROR) {
            // A UCrop error result is expected to carry data, hence the non-null assertion.
            val error = UCrop.getError(result.data!!)
            Log.e("VirtualCardActivity", "UCrop error", error)
            // The user sees a generic message; the UCrop detail goes only to the log.
            onErrorMessage?.invoke(
                activity.getString(R.string.UnknownError)
            )
        } else {
            // Any other code, such as a cancel, is mapped to text; when errorMessage returns null,
            // onErrorMessage is not called, so the callbacks stay set and no files are deleted.
            val message = VirtualCardActivity.errorMessage(
                result.resultCode,
                activity
            )
            if (message != null)
                onErrorMessage?.invoke(message)
        }
    }

    /**
     * Relies on the camera starter having stored the camera's output URI in pendingImageUri; if it
     * is null, nothing happens at all.
     */
    private fun handleCameraPhotoResult(
        activity: ComponentActivity,
        fileProviderAuthority: String?,
        result: ActivityResult
    ) {
        // data should be stored in "pendingImageUri"
        if (result.resultCode == Activity.RESULT_OK) {
            pendingImageUri?.let { imageUri ->
                val croppedUri: Uri
                try {
                    // A second temp file is made as the crop target, so the camera file and the
                    // crop file both sit in tempPhotos until cleanup.
                    croppedUri = createImageUri(
                        prefixFileName = "PhotoCropped_",
                        context = activity,
                        fileProviderAuthority = fileProviderAuthority,
                    )
                } catch (e: IOException) {
                    // This failure is reported by a toast rather than onErrorMessage, so the
                    // selection callbacks remain installed.
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                    return
                }
                // The camera URI is already held in imageUri, so pendingImageUri can be
                // overwritten with the crop target.
                pendingImageUri = croppedUri
                // with 1:1.32 ratio
                val uCrop = UCrop.of(imageUri, croppedUri)
                    .withAspectRatio(190f, 250f)
                    .withMaxResultSize(2048, 2048)
                // 190:250 means height is about 1.316 times width; withMaxResultSize keeps both
                // sides at or below 2048 pixels.
                val uCropIntent = uCrop.getIntent(activity)
                try {
                    // Launching can fail if the activity's state no longer allows it, so the call
                    // is wrapped.
                    photoSelectCropResultLauncher.launch(uCropIntent)
                } catch (e: Exception) {
                   // The toast is skipped for a destroyed activity, but the error is always
                   // logged.
                   if(!activity.isDestroyed)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                }
            }
        } else {
            val message = VirtualCardActivity.errorMessage(
                result.resultCode,
                activity
            )
            if (message != null)
                onErrorMessage?.invoke(message)
        }
    }

    /**
     * Same flow as handleCameraPhotoResult, except the crop has no fixed aspect ratio.
     */
    private fun handleCameraDocumentResult(
        activity: ComponentActivity,
        fileProviderAuthority: String?,
        result: ActivityResult
    ) {
        // data should be stored in "pendingImageUri"
        if (result.resultCode == Activity.RESULT_OK) {
            pendingImageUri?.let { imageUri ->
                val croppedUri: Uri
                try {
                    croppedUri = createImageUri(
                        prefixFileName = "PhotoCropped_",
                        context = activity,
                        fileProviderAuthority = fileProviderAuthority,
                    )
                } catch (e: IOException) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                    return
                }
                pendingImageUri = croppedUri
                // No withAspectRatio, so the user can crop a document to any shape.
                val uCrop = UCrop.of(imageUri, croppedUri)
                    .withMaxResultSize(2048, 2048)
                val uCropIntent = uCrop.getIntent(activity)
                try {
                    photoSelectCropResultLauncher.launch(uCropIntent)
                } catch (e: Exception) {
                    if(!activity.isDestroyed)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                }
            }
        } else {
            val message = VirtualCardActivity.errorMessage(
                result.resultCode,
                activity
            )
            if (message != null)
                onErrorMessage?.invoke(message)
        }
    }

    private fun handleGalleryPhotoResult(
        activity: ComponentActivity,
        fileProviderAuthority: String?,
        result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            // For ACTION_PICK, the chosen image arrives as the result intent's data URI.
            val imageUri: Uri? = result.data?.data
            if (imageUri != null) {
                // Either the try yields a URI or the catch returns from the method, so the later
                // croppedUri!! cannot fail.
                val croppedUri: Uri? = try {
                    createImageUri(
                        prefixFileName = "PhotoCropped_",
                        context = activity,
                        fileProviderAuthority = fileProviderAuthority,
                    )
                } catch (e: IOException) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                    return
                }
                // Stored for consistency only; the crop handler reads the output from
                // UCrop.getOutput, not from this field.
                pendingImageUri = croppedUri
                // with 1:1.32 ratio
                val uCrop = UCrop.of(imageUri, croppedUri!!)
                    .withAspectRatio(190f, 250f)
                    .withMaxResultSize(2048, 2048)
                val uCropIntent = uCrop.getIntent(activity)
                try {
                    photoSelectCropResultLauncher.launch(uCropIntent)
                } catch (e: Exception) {
                    if(!activity.isDestroyed)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                }
            } else {
                // Going through onErrorMessage clears both callbacks and empties the temp
                // directory.
                onErrorMessage?.invoke(
                    activity.getString(R.string.PhotoActivityResultNoData)
                )
            }
        } else {
            val message = VirtualCardActivity.errorMessage(
                result.resultCode,
                activity
            )
            if (message != null)
                onErrorMessage?.invoke(message)
        }
    }

    /**
     * Gallery counterpart of handleCameraDocumentResult: free-aspect crop of the picked image.
     */
    private fun handleGalleryDocumentResult(
        activity: ComponentActivity,
        fileProviderAuthority: String?,
        result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            val imageUri: Uri? = result.data?.data
            if (imageUri != null) {
                val croppedUri: Uri? = try {
                    createImageUri(
                        prefixFileName = "PhotoCropped_",
                        context = activity,
                        fileProviderAuthority = fileProviderAuthority,
                    )
                } catch (e: IOException) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                    return
                }
                pendingImageUri = croppedUri
                val uCrop = UCrop.of(imageUri, croppedUri!!)
                    .withMaxResultSize(2048, 2048)
                val uCropIntent = uCrop.getIntent(activity)
                try {
                    photoSelectCropResultLauncher.launch(uCropIntent)
                } catch (e: Exception) {
                   if(!activity.isDestroyed)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.UnknownError),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("VirtualCardActivity", e.message, e)
                }
            } else {
                onErrorMessage?.invoke(
                    activity.getString(R.string.PhotoActivityResultNoData)
                )
            }
        } else {
            val message = VirtualCardActivity.errorMessage(
                result.resultCode,
                activity
            )
            if (message != null)
                onErrorMessage?.invoke(message)
        }
    }

    /** Registers the result launchers and the photo starters for [activity]. */
    fun registerLaunchers(
        activity: ComponentActivity,
        fileProviderAuthority: String?,
    ) {
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // method belongs in onCreate; each lambda captures this activity and authority.
        photoSelectCropResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleCropResult(activity, result) }
        photoSelectFromCameraResultLauncherPhoto = activity.registerForActivityResult(
            // programmers should save data in "pendingImageUri"
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleCameraPhotoResult(
                activity = activity,
                fileProviderAuthority = fileProviderAuthority,
                result = result,
            )
        }
        photoSelectFromCameraResultLauncherDocument = activity.registerForActivityResult(
            // programmers should save data in "pendingImageUri"
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleCameraDocumentResult(
                activity = activity,
                fileProviderAuthority = fileProviderAuthority,
                result = result,
            )
        }
        photoSelectFromGalleryResultLauncherPhoto = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleGalleryPhotoResult(
                activity = activity,
                fileProviderAuthority = fileProviderAuthority,
                result = result,
            )
        }
        photoSelectFromGalleryResultLauncherDocument = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleGalleryDocumentResult(
                activity = activity,
                fileProviderAuthority = fileProviderAuthority,
                result = result,
            )
        }
        // Labelled so the IOException path can return from the lambda alone.
        photoSelectFromCameraStarter = photoSelectFromCameraStarter@{ customerPhotoType ->
            // handling of [ActivityResult.resultCode] placed in the camera result launchers
            val cameraIntent: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val uri: Uri
            try {
                // The output file must exist before launch, because the camera writes straight
                // into it.
                uri = createImageUri(
                    prefixFileName = "PhotoCamera_",
                    context = activity,
                    fileProviderAuthority = fileProviderAuthority,
                )
            } catch (e: IOException) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.UnknownError),
                    Toast.LENGTH_LONG
                ).show()
                Log.e("VirtualCardActivity", e.message, e)
                return@photoSelectFromCameraStarter
            }
            // Remembered because with EXTRA_OUTPUT the camera result normally carries no image
            // data, and the camera handlers read this field instead.
            pendingImageUri = uri
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri)
            try {
                // PHOTO uses the fixed-aspect launcher; every other CustomerPhotoType uses the
                // document launcher.
                when(customerPhotoType){
                    CustomerPhotoType.PHOTO -> photoSelectFromCameraResultLauncherPhoto.launch(cameraIntent)
                    else -> {
                        photoSelectFromCameraResultLauncherDocument.launch(cameraIntent)
                    }
                }

            } catch (e: Exception) {
                // Catches launch failures such as no app handling the intent; the toast is skipped
                // for a destroyed activity.
                if(!activity.isDestroyed)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.UnknownError),
                    Toast.LENGTH_LONG
                ).show()
                Log.e("VirtualCardActivity", e.message, e)
            }
        }
        // No temp file is needed yet; the gallery returns a URI to an existing image.
        photoSelectFromGalleryStarter = { customerPhotoType ->
            // handling of [ActivityResult.resultCode] placed in the gallery result launchers
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            try {
                when(customerPhotoType){
                    CustomerPhotoType.PHOTO -> photoSelectFromGalleryResultLauncherPhoto.launch(intent)
                    else -> {
                        photoSelectFromGalleryResultLauncherDocument.launch(intent)
                    }
                }
            } catch (e: Exception) {
                if(!activity.isDestroyed)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.UnknownError),
                    Toast.LENGTH_LONG
                ).show()
                Log.e("VirtualCardActivity", e.message, e)
            }
        }
        // Deletes only the files directly inside tempPhotos; a null listFiles result becomes an
        // empty array, and failed deletions are ignored.
        deleteFilesInTemporaryDirectory = {
            val storageDir: File? =
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let {
                    it.resolve("tempPhotos")
                }
            if (storageDir != null)
                for (file in storageDir.listFiles() ?: arrayOf<File>())
                    file.delete()
        }
    }

    /**
     * Installs callbacks for one selection, then starts it; a second call before the first
     * finishes replaces the callbacks, so only the newer caller is notified.
     */
    fun startPhotoSelection(
        source: VirtualCardActivity.PhotoSource,
        customerPhotoType: CustomerPhotoType,
        setImage: (Bitmap) -> Unit,
        onError: (String) -> Unit,
    ) {
        // setImage runs first; clearing both callbacks afterwards means success and error can each
        // fire at most once per selection, and then temp files are removed.
        onBitmapSelected = {
            setImage(it)
            onBitmapSelected = null
            onErrorMessage = null
            deleteFilesInTemporaryDirectory.invoke()
        }
        // Mirrors the success wrapper, so an error also ends the selection and empties the temp
        // directory.
        onErrorMessage = {
            onError.invoke(it)
            onBitmapSelected = null
            onErrorMessage = null
            deleteFilesInTemporaryDirectory.invoke()
        }
        // Any source other than CAMERA or GALLERY starts nothing, but the callbacks just installed
        // stay set.
        when (source) {
            VirtualCardActivity.PhotoSource.CAMERA -> photoSelectFromCameraStarter.invoke(customerPhotoType)
            VirtualCardActivity.PhotoSource.GALLERY -> photoSelectFromGalleryStarter.invoke(customerPhotoType)
            else -> {}
        }
    }
}
