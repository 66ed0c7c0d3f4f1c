/*
 * Plain Activity base giving subclasses the shared Universal Image Loader singleton through
 * imageLoader.
 */
package com.peltavel.easegis.common;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

}
