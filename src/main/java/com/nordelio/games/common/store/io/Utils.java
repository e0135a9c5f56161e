package com.nordelio.games.common.store.io;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class Utils {

	/** Makes the folder pPath under external storage, with its parents. */
	public static File createDir(String pPath) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), pPath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir;
	}
}
