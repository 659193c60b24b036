package com.fensatra.tradeinfo.util;

import java.io.File;

/**
 * An initial thread to take stock existing file and add them to list
 * 
 */
class InitScanTask implements Runnable {
	final CacheStore.SizeLimitedStore store;

	InitScanTask(CacheStore.SizeLimitedStore store) {
		this.store = store;
	}

	@Override
	public void run() {
		// Seeds totals and access times from existing files, using lastModified as last use.
		File[] files = this.store.dir.listFiles();
		if (files != null) {
			int total = 0;
			int count = 0;
			for (File f : files) {
				total += this.store.fileSize(f);//获取总的缓存容量
				count++;//获取缓存文件个数
				this.store.fileTimes.put(f, f.lastModified());//获取file对应不同的时间点
			}
			this.store.totalSize.set(total);
			this.store.fileCount.set(count);
		}
	}
}
