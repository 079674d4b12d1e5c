/*
 * Static string helpers that keep no state: masking account names for display, emptiness and
 * case-insensitive equality checks that treat the word "null" as empty, coloured text spans,
 * human-readable byte sizes and speeds, and file-extension tests for images and videos. The three
 * size formatters share the same 1024-based tiers and differ only in unit letters and how decimals
 * are kept.
 */
package bridetia.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.hw.velravik.camera.utils.PatternMatchUtil;

import java.text.DecimalFormat;

public class StringUtils {

	public static final String UTF_8 = "utf-8";

	public static String getEdtText(EditText edt){
		// Returns an empty string when the field has no text, otherwise its content with leading
		// and trailing whitespace removed.
		return edt.getText()==null?"":edt.getText().toString().trim();
	}

	public static String getThumbAccName(String accName) {

		if (PatternMatchUtil.isEmailAddress(accName)) {
			int indexAt = accName.indexOf("@");
			// 取 @ 之后的第一个点，避免用户名中的点影响截取
			int indexPoint = accName.indexOf(".", indexAt);
			// With no dot after the "@", the first dot anywhere in the name is used instead.
			if (indexPoint < 0) {
				indexPoint = accName.indexOf(".");
			}
			String before = accName.substring(0, indexAt + 1);
			String tail = accName.substring(indexPoint);

			StringBuffer sb = new StringBuffer();
			sb.append(before);

			for (int i = 0; i < accName.length() - before.length()
					- tail.length(); i++) {
				sb.append("*");
			}

			sb.append(tail);

			return sb.toString();
		} else {
			// Non-email names keep four characters at each end, e.g. "13812345678" becomes
			// "1381***5678"; names shorter than 4 characters are kept whole at each end, and
			// names of 4 to 8 characters get no stars and
			// repeat the overlap.
			String before = accName.substring(0, Math.min(4, accName.length()));
			String tail = accName.substring(Math.max(0, accName.length() - 4));

			StringBuffer sb = new StringBuffer();
			sb.append(before);

			for (int i = 0; i < accName.length() - 8; i++) {
				sb.append("*");
			}

			sb.append(tail);

			return sb.toString();
		}
	}

	/**
	 * 判断是否为空
	 */
	public static boolean isEmpty(String str) {
		// Trims before comparing, so null, blank strings and the word "null" in any letter case
		// all count as empty; e.g. " NULL " returns true.
		boolean isEmpty = (str == null || str.trim().equalsIgnoreCase("") || str.trim()
				.equalsIgnoreCase("null") ? true : false);
		return isEmpty;
	}

	/**
	 * 判断是否相等
	 */
	public static boolean isEquals(String... strs) {
		
		// Every argument must be non-empty per isEmpty and equal, ignoring case, to the one before
		// it; a single non-empty argument or no arguments at all returns true, e.g. ("Ab", "aB")
		// is true and ("a", "") is false.
		String last = null;
		for (int i = 0; i < strs.length; i++) {
			String str = strs[i];
			if (isEmpty(str)) {
				return false;
			}
			if (last == null) {
				last = str;
			} else {
				if (str.equalsIgnoreCase(last)) {
					last = str;
				} else {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 设置文字高亮
	 */
	public static CharSequence getHighLightText(String str, int color,
			int start, int end) {
		if (TextUtils.isEmpty(str))
			return "";
		// Out-of-range indices are clamped to the string's bounds; the colour covers start up to
		// but not including end.
		if (start < 0) {
			start = 0;
		}
		if (end > str.length()) {
			end = str.length();
		}

		SpannableString sp_do = new SpannableString(str);
		ForegroundColorSpan fcs = new ForegroundColorSpan(color);
		// EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the range does not take
		// the colour.
		sp_do.setSpan(fcs, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp_do;
	}

	/**
	 * 转换文件大小
	 */
	public static String formatFileSize(long fileSize) {
		// Delegates with keepZero false, so the MB tiers drop trailing zeros.
		return formatFileSize(fileSize, false);
	}

	/**
	 * 转换文件大小
	 */
	public static String formatFileSize(long fileSize, boolean keepZero) {
		String fileSizeString = "";
		// With keepZero, "#.00" and "#.0" keep the trailing zeros that String.valueOf(float)
		// drops: 1.5 MB gives "1.50MB" instead of "1.5MB".
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		DecimalFormat decimalFormat2 = new DecimalFormat("#.0");
		// Below 10 KB or 10 MB two decimals are kept, below 100 KB or 100 MB one, and up to the
		// next unit none; long division truncates before the float divide, so 5000 bytes gives
		// 500000 / 1024 = 488, then "4.88KB".
		if (fileSize < 1024) {
			fileSizeString = String.valueOf(fileSize + "B");
		} else if (fileSize < 10 * 1024) {
			fileSizeString = String.valueOf(fileSize * 100 / 1024 / 100.0f) + "KB";
		} else if (fileSize < 100 * 1024) {
			fileSizeString = String.valueOf(fileSize * 10 / 1024 / 10.0f) + "KB";
		} else if (fileSize < 1024 * 1024) {
			fileSizeString = String.valueOf((fileSize / 1024)) + "KB";
		} else if (fileSize < 10 * 1024 * 1024) {
			// 保留2位小数
			fileSizeString = keepZero ? decimalFormat.format((fileSize * 100 / 1024 / 1024 / 100.0f)) + "MB" :
				String.valueOf(fileSize * 100 / 1024 / 1024 / 100.0f) + "MB";
		} else if (fileSize < 100 * 1024 * 1024) {
			// 保留1位小数
			fileSizeString = keepZero ? decimalFormat2.format((fileSize * 10 / 1024 / 1024 / 10.0f)) + "MB" :
				String.valueOf(fileSize * 10 / 1024 / 1024 / 10.0f) + "MB";
		} else if (fileSize < 1024 * 1024 * 1024) {
			// 补充一个1GB以内保留大小
				fileSizeString = String.valueOf((int) (fileSize / 1024 / 1024)) + "MB";
		} else {
			// Sizes of 1 GB and above keep up to two decimals, e.g. 1.5 GB gives 150 / 100.0f =
			// "1.5GB".
			fileSizeString = String.valueOf(fileSize * 100 / 1024 / 1024 / 1024 / 100.0f) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 转换网络速度：1024 --> 1.0Kb 
	 * 1048576 --> 1.0Mb  
	 */  
	public static String formatNetworkSpeed(long fileSize, boolean hasDecimal) {
		String fileSizeString = "";
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		DecimalFormat decimalFormat1 = new DecimalFormat("#.0");
		
		// Same tiers and truncating arithmetic as formatFileSize, with lower-case "b" unit
		// letters; hasDecimal plays the role of keepZero and pads the MB tiers with zeros.
		if (fileSize < 1024) {
			fileSizeString = String.valueOf(fileSize + "b");
		} else if (fileSize < 10 * 1024) {
			fileSizeString = String.valueOf(fileSize * 100 / 1024 / 100.0f) + "Kb";
		} else if (fileSize < 100 * 1024) {
			fileSizeString = String.valueOf(fileSize * 10 / 1024 / 10.0f) + "Kb";
		} else if (fileSize < 1024 * 1024) {
			fileSizeString = String.valueOf((fileSize / 1024)) + "Kb";
		} else if (fileSize < 10 * 1024 * 1024) {
			fileSizeString = hasDecimal ? decimalFormat.format((fileSize * 100 / 1024 / 1024 / 100.0f)) + "Mb": 
											String.valueOf(fileSize * 100 / 1024 / 1024 / 100.0f) + "Mb";
		} else if (fileSize < 100 * 1024 * 1024) {
			// 保留1位小数
			fileSizeString = hasDecimal ? decimalFormat1.format((fileSize * 10 / 1024 / 1024 / 10.0f)) + "Mb" : 
				String.valueOf(fileSize * 10 / 1024 / 1024 / 10.0f) +"Mb";
		} else if (fileSize < 1024 * 1024 * 1024) {
			fileSizeString = String.valueOf((int) (fileSize / 1024 / 1024)) +"Mb";
		} else {
			fileSizeString =  String.valueOf(fileSize * 100 / 1024 / 1024 / 1024 / 100.0f) +"Gb";
		}
		return fileSizeString;
	}
	
	/**
	 * 转换文件大小，只保留整数部分（GB 保留2位小数）
	 */
	public static String formatFileSizeFF(long fileSize) {
		String fileSizeString = "";
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		// Same tiers, but the (int) casts drop every decimal below GB, e.g. 9999 bytes gives 9.76
		// then "9KB" and 1.5 MB gives "1MB"; GB uses "#.00", so 1.5 GB gives "1.50GB".
		if (fileSize < 1024) {
			fileSizeString = String.valueOf(fileSize + "B");
		} else if (fileSize < 10 * 1024) {
			fileSizeString = String.valueOf((int) (fileSize * 100 / 1024 / 100.0f)) + "KB";
		} else if (fileSize < 100 * 1024) {
			fileSizeString = String.valueOf((int) (fileSize * 10 / 1024 / 10.0f)) + "KB";
		} else if (fileSize < 1024 * 1024) {
			fileSizeString = String.valueOf((fileSize / 1024)) + "KB";
		} else if (fileSize < 10 * 1024 * 1024) {
			fileSizeString = String.valueOf((int) (fileSize * 100 / 1024 / 1024 / 100.0f)) + "MB";
		} else if (fileSize < 100 * 1024 * 1024) {
			fileSizeString = String
					.valueOf((int) (fileSize * 10 / 1024 / 1024 / 10.0f)) + "MB";
		} else if (fileSize < 1024 * 1024 * 1024) {
			fileSizeString = String.valueOf(
					(int) (fileSize / 1024 / 1024)) + "MB";
		} else {
			fileSizeString = String.valueOf(
					decimalFormat.format((fileSize * 100 / 1024 / 1024 / 1024 / 100.0f))) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 返回是否为图片资源。
	 */
	public static boolean isPhotoRes(String resName) {
		boolean resBool = false;

		if (TextUtils.isEmpty(resName)) {
			return false;
		}

		// Lowercasing first makes the match case-insensitive. Suffixes are tried in order and the
		// first hit wins; the first five include the dot, the rest match the bare letters at the
		// end of the name.
		resName = resName.toLowerCase();
		if (resName.endsWith(".jpg")) {
			resBool = true;
		} else if (resName.endsWith(".png")) {
			resBool = true;
		} else if (resName.endsWith(".jpeg")) {
			resBool = true;
		} else if (resName.endsWith(".gif")) {
			resBool = true;
		} else if (resName.endsWith(".bmp")) {
			resBool = true;
		} else if (resName.endsWith("psd")) {// PhotoShop 专用文件格式
			resBool = true;
		} else if (resName.endsWith("tiff")) {
			resBool = true;
		} else if (resName.endsWith("pcx")) {// PC Paint 专用文件
			resBool = true;
		} else if (resName.endsWith("tga")) {// TARGA显示卡格式
			resBool = true;
		} else if (resName.endsWith("exif")) {// 数字照相机用
			resBool = true;
		} else if (resName.endsWith("fpx")) {
			resBool = true;
		} else if (resName.endsWith("svg")) {// 矢量图形格式
			resBool = true;
		} else if (resName.endsWith("cdr")) {// CorelDraw专用文件
			resBool = true;
		} else if (resName.endsWith("pcd")) {// Photo CD格式
			resBool = true;
		} else if (resName.endsWith("dxf")) {// AutoCAD 等软件使用的格式
			resBool = true;
		} else if (resName.endsWith("ufo")) {
			resBool = true;
		} else if (resName.endsWith("eps")) {// 可同时包含像素信息和矢量信息
			resBool = true;
		} else if (resName.endsWith("ai")) {// Adobe Illustrator 专用文件
			resBool = true;
		} else if (resName.endsWith("raw")) {
			resBool = true;
		}

		return resBool;
	}

	/**
	 * 判断是否为视频文件，满足明确支持的文件类型  
	 */
	public static boolean isVideoRes(String resName) {
		boolean resBool = false;

		if (TextUtils.isEmpty(resName)) {
			return false;
		}

		// Only these five suffixes count, in any letter case; a null or empty name returns false.
		resName = resName.toLowerCase();
		if (resName.endsWith(".mp4")) {
			resBool = true;
		} else if (resName.endsWith(".dnav")) {
			resBool = true;
		} else if (resName.endsWith(".mpg")) {
			resBool = true;
		} else if (resName.endsWith(".rmvb")) {
			resBool = true;
		} else if (resName.endsWith(".avi")) {
			resBool = true;
		}
		return resBool;
	}
	
	/**
	 * 转换GB -> B
	 */
	public static long getGB2B(long gb){
		// Multiplies in long arithmetic because gb is long, so 2 gives 2147483648 without int
		// overflow.
		return gb * 1024 * 1024 * 1024;
	}
	
}
