/*
 * Builds an HTML fragment by string concatenation from a list of title, content and image entries,
 * for display in a web view. An empty list gives an empty string. No text is escaped, so the
 * titles and content are inserted into the markup exactly as stored.
 */
package com.dalbelix.ydmsh.util;

import com.dalbelix.ydmsh.bean.HtmlDataList;

import java.util.ArrayList;

public class SpliceHtml {
	
	public static String initWebData(ArrayList<HtmlDataList> arrayList){
		String data="";
		for (int i = 0; i < arrayList.size(); i++) {
			// Because && binds tighter than ||, an entry is emitted when its content is non-empty
			// or when its imgList is non-empty. Entries with both empty are skipped entirely.
			if(arrayList.get(i).getHtmlContent()!=null&&!"".equals(arrayList.get(i).getHtmlContent())||(arrayList.get(i).getImgList()!=null&&!arrayList.get(i).getImgList().equals(""))){
				data+="<span>"+arrayList.get(i).getHtmlTitle()+"</span>";
				data+="<div>"+arrayList.get(i).getHtmlContent()+"</div>";
				if(arrayList.get(i).getImgList()!=null&&!arrayList.get(i).getImgList().equals("")){
					// imgList is a comma-separated string. For example, "a.jpg,b.jpg" yields two
					// img tags, and split drops trailing empty pieces.
					String img[]=arrayList.get(i).getImgList().split(",");
					for (int j = 0; j < img.length; j++) {
						data+="<img src='"+img[j]+"'/>";
					}
				}
			}
		}
		return data;
	}	
	
	public static String initWebDataList(ArrayList<HtmlDataList> arrayList){
		String data="";
		for (int i = 0; i < arrayList.size(); i++) {
			if(arrayList.get(i).getHtmlContent()!=null&&!"".equals(arrayList.get(i).getHtmlContent())||(arrayList.get(i).getImgs()!=null&&arrayList.get(i).getImgs().size()>0)){
				data+="<span>"+arrayList.get(i).getHtmlTitle()+"</span>";
				data+="<div>"+arrayList.get(i).getHtmlContent()+"</div>";
				for (int j = 0; arrayList.get(i).getImgs()!=null&&j < arrayList.get(i).getImgs().size(); j++) {
					// The src always points at a bundled default asset, and the real address is
					// kept only in data-original. This method never puts the real image in src.
					data+="<img src='file:///android_asset/image_default_big.png' data-original='"+arrayList.get(i).getImgs().get(j)+"'/>";
				}
			}
		}
		return data;
	}
}
