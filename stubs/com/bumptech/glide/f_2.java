// Stand-in for obfuscated Glide 3 com.bumptech.glide.f_2 (Glide for one context), handing on to the real Glide:
// static a(Context) gives it; a(String)/a(Integer) = with(context).load(...); f() = clearDiskCache (call off the
// main thread). The request's a(e) = diskCacheStrategy, a(int) = placeholder, a(d...) = transform, a(ImageView) = into.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class f_2 {
	private final Context context;

	private f_2(Context context) {
		this.context = context;
	}

	public static f_2 a(Context context) {
		return new f_2(context);
	}

	public Request a(String url) {
		return new Request(Glide.with(context).load(url));
	}

	public Request a(Integer resourceId) {
		return new Request(Glide.with(context).load(resourceId));
	}

	public void f() {
		Glide.get(context).clearDiskCache();
	}

	public static class Request {
		private final DrawableRequestBuilder<?> real;

		Request(DrawableRequestBuilder<?> real) {
			this.real = real;
		}

		public Request a(com.bumptech.glide.d.b.e strategy) {
			real.diskCacheStrategy(strategy.real);
			return this;
		}

		public Request a(int placeholderRes) {
			real.placeholder(placeholderRes);
			return this;
		}

		public Request a(com.bumptech.glide.d.d.a.d... transformations) {
			real.transform(transformations);
			return this;
		}

		public void a(ImageView view) {
			real.into(view);
		}
	}
}
