/*
 * Serves app files through content URIs, using FileProvider's behavior unchanged.
 */
package com.velravik.ui.imagepicker;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
