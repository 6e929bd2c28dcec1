/*
 * Serializable option that pairs a name, a detail text and an optional Bitmap. The image is
 * transient, so default serialization skips it; the custom writeObject and readObject carry it
 * instead.
 */
package com.privania.shoppingmall.javaBeans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PostWayBean implements Serializable {
	transient Bitmap img;
	String postway ;
	String detail ;
	
	public Bitmap getImg() {
		return img;
	}
	public void setImg(Bitmap img) {
		this.img = img;
	}
	public String getPostway() {
		return postway;
	}
	public void setPostway(String postway) {
		this.postway = postway;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// A length of -1 marks a missing image, so readObject knows there are no bytes to read.
		if (img == null) {
			out.writeInt(-1);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The image is written as an int length followed by its PNG bytes; for example, 1,500
		// bytes are written as the int 1500 and then those 1,500 bytes.
		img.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		out.writeInt(bytes.size());
		bytes.writeTo(out);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// These reads must follow the same order as writeObject. decodeByteArray returns null for
		// bytes it cannot decode.
		int length = in.readInt();
		if (length < 0) {
			return;
		}
		byte[] data = new byte[length];
		in.readFully(data);
		img = BitmapFactory.decodeByteArray(data, 0, length);
	}
	

}
