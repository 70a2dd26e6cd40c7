/*
 * Exposes the library FileProvider under this class name, adding no behaviour.
 */
package com.alvorio.dailyhoroscope.view.helper;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
