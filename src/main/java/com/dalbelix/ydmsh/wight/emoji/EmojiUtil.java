/*
 * Turns emoji codes inside text into inline images while keeping the code characters themselves,
 * so the text can still be stored or sent as codes.
 */
package com.dalbelix.ydmsh.wight.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字：内容里的[/emoji_NN]显示为R.drawable.emoji_NN
 */
public class EmojiUtil {

	/**
	 * Captures the drawable name, so [/emoji_07] gives emoji_07; exactly two digits are required.
	 */
	private static final Pattern EMOJI = Pattern.compile("\\[/(emoji_\\d\\d)\\]");

	/**
	 * 把文字中的表情代码换成图片（文字本身不变，取出的仍是代码），"/n"换成换行
	 */
	public static CharSequence paresString(Context context, String str) {
		if (str == null) {
			return "";
		}
		// Line breaks are replaced first so that span positions match the final text.
		SpannableString spannable = new SpannableString(str.replace("/n", "\n"));
		// 20 dp in pixels, for example 40 px at density 2.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = EMOJI.matcher(spannable);
		while (matcher.find()) {
			int resId = context.getResources().getIdentifier(matcher.group(1), "drawable",
					context.getPackageName());
			// Codes with no drawable of that name stay as plain text.
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				// Exclusive spans do not grow over text typed next to the image.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
						matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
