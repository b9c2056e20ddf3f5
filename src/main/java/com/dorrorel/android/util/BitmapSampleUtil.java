/*
 * Picks a power-of-two decode sample size from the image bounds alone.
 */
package com.dorrorel.android.util;

import android.graphics.BitmapFactory;

public class BitmapSampleUtil {

	public static int calculateSampleSize(String imagePath, int reqWidth, int reqHeight){  
		// 获得图像的原始高或宽  
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the dimensions; a failed decode leaves negative sizes and gives 1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath,options);
		int width = options.outWidth;  
		int height = options.outHeight;
	  
		int inSampleSize = 1;  
	  
		if (width < 0 || height < 0)  
			return inSampleSize;
			
	  
		// 对图像进行缩小值 
		while (width > reqWidth || height > reqHeight) {  
			// For a 4000x3000 image and 1000x1000: 2000x1500 gives 2, then 1000x750 gives 4 and
			// the loop stops.
			inSampleSize *= 2;  
			width /= 2;  
			height /= 2;  
		}  
	  
		return inSampleSize;  
	}  
}
