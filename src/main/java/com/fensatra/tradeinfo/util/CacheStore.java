/*
 * Stores strings as files in a cache directory, one file per key, named by the key's hashCode.
 * Size and file-count limits are enforced by deleting the file with the oldest recorded use time.
 * Instances are kept per directory path and process id. SizeLimitedStore keeps last-use times in a
 * synchronized map and running totals in atomics, and an InitScanTask thread started from its
 * constructor loads these from files already on disk. putWithTtl prefixes the content with a
 * timestamp and TTL header, which get checks on every read, deleting expired entries and returning
 * null for them.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 使用说明
 * 
 * 获取实例
 * 	CacheStore store = CacheStore.getInstance(Context);
 * 	或
 * 	CacheStore store = CacheStore.getInstance(Context,"UriCache");
 * 	存数据
 * 	store.put(uri, response);
 * 	// 存一段时间内有效的数据（单位：秒）
 *  store.putWithTtl(uri, response, ttlSec);
 *  取数据
 *  lastResponse = store.get(uri);
 */
public class CacheStore {
	/*
	 * 默认缓存目录 (<应用缓存目录>/FileCache)
	 * 默认最大容量 50000000 字节
	 * 默认文件个数上限 Integer.MAX_VALUE
	 * 
	 * 容量或文件个数超出上限时，删除最久未使用的缓存文件
	 */
	private static Map<String, CacheStore> instances = new HashMap<String, CacheStore>();

	/**
	 * Uses the "FileCache" subdirectory of the app cache directory.
	 */
	public static CacheStore getInstance(Context context) {
		return CacheStore.getInstance(context, "FileCache");
	}

	public static CacheStore getInstance(Context context, String subDir) {
		// 50,000,000 bytes, and a count limit of Integer.MAX_VALUE, which the count check in
		// addFile can never exceed.
		return CacheStore.getInstance(
				new File(context.getCacheDir(), subDir), 50000000L,
				Integer.MAX_VALUE);
	}

	/**
	 * 
	 * 实例化
	 * 
	 * @param cacheDir
	 *            缓存目录
	 * @param maxSize
	 *            最大容量（字节）
	 * @param maxCntFile
	 *            最多文件个数
	 * @return 读取文件实例
	 */
	public static CacheStore getInstance(File cacheDir, long maxSize,
			int maxCntFile) {
		// The key is the absolute path followed by "_" and the pid. A later call for the same
		// directory returns the existing instance and ignores its maxSize and maxCntFile.
		CacheStore store = instances.get(cacheDir.getAbsoluteFile()
				+ CacheStore.pidSuffix());
		if (store == null) {
			store = new CacheStore(cacheDir, maxSize, maxCntFile);
			instances.put(cacheDir.getAbsolutePath() + CacheStore.pidSuffix(),
					store);
		}
		return store;
	}

	private static String pidSuffix() {
		int pid = android.os.Process.myPid();
		return "_" + pid;
	}

	/** 按容量和文件个数限制管理缓存文件 */
	private SizeLimitedStore store;

	/**
	 * 初始化参数，扫描缓存目录大小和文件个数
	 */
	private CacheStore(File cacheDir, long maxSize, int maxCntFile) {
		// If the directory is missing and cannot be created, construction throws, and getInstance
		// stores no instance for that path.
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {
				throw new RuntimeException("can't make dirs in "
						+ cacheDir.getAbsolutePath());
			}
		}
		// The scan runs on its own thread, so totals and fileTimes may still be empty right after
		// construction.
		store = new SizeLimitedStore(cacheDir, maxSize, maxCntFile);
	}

	/** 将字符串写入缓存文件 */
	public void put(String uri, String response) {
		// Two uris with the same hashCode map to the same file and overwrite each other.
		File file = this.store.fileFor(uri);
		// The old file of the uri leaves the totals before its replacement is counted.
		this.store.removeFile(uri);
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(file), 1024);

			bw.write(response);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.flush();
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This runs in finally, so the file is counted and timed even after a write error,
			// with whatever length it has on disk.
			this.store.addFile(file);
		}
	}

	public void putWithTtl(String uri, String response, int ttlSec) {
		this.put(uri, CacheStore.ExpiryHelper.withTtl(ttlSec, response));
	}

	public String get(String uri) {
		String cached = null;
		// Reading counts as use for eviction order.
		File file = this.store.touchFile(uri);
		if (file.exists()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file));
				String content = "";
				char[] buf = new char[1024];
				int n;
				while ((n = br.read(buf)) != -1) {
					// The whole file is read before the header check, because the expiry header
					// sits at the start of the content.
					content += new String(buf, 0, n);
				}
				// For an expired entry the reader is closed before remove deletes the file, and
				// cached stays null.
				if (CacheStore.ExpiryHelper.isExpired(content)) {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					this.remove(uri);
				} else {
					// Content without a header is returned unchanged and never expires.
					cached = CacheStore.ExpiryHelper.stripHeader(content);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return cached;
	}

	/**
	 * 
	 * @param uri
	 *            the path for the file
	 * @return the {@link File#delete()} from file
	 */
	public boolean remove(String uri) {
		// Returns false when the file is absent or cannot be deleted, and the totals are then left
		// unchanged.
		return this.store.removeFile(uri);
	}

	/**
	 * Tracks the files in dir and deletes the ones with the oldest times when a limit would be
	 * exceeded. put, get and remove reach it only through the enclosing CacheStore.
	 */
	public class SizeLimitedStore {
		protected File dir;
		/**
		 * Maps each tracked file to its last-use time in milliseconds. This is the only source
		 * evictOldest searches for a file to delete.
		 */
		final Map<File, Long> fileTimes = Collections
				.synchronizedMap(new HashMap<File, Long>());

		private final long maxSize;// 最大容量
		private final int maxCount; // 最多文件数
		/**
		 * These running totals are adjusted on add, remove and eviction, and are overwritten by
		 * the initial scan when it finishes.
		 */
		final AtomicLong totalSize;
		final AtomicInteger fileCount;

		private SizeLimitedStore(File dir, long sizeLimit, int countLimit) {
			this.dir = dir;
			this.maxSize = sizeLimit;
			this.maxCount = countLimit;
			this.totalSize = new AtomicLong();
			this.fileCount = new AtomicInteger();
			this.startScan();
		}

		private void startScan() {
			Thread t = new Thread(new InitScanTask(this));
			t.start();
		}

		/**
		 * Adds the new file to the list of tracked files and evicts the
		 * oldest files if a limit is exceeded
		 * 
		 * @param file
		 *            the new file
		 */
		private void addFile(File file) {

			int countCompare;
			// Makes room for one more file. For example, with maxCount 3 and 3 files counted, one
			// eviction brings the count to 2 and the loop stops.
			while ((countCompare = this.fileCount.get()) + 1 > this.maxCount) {
				long total = this.evictOldest();// 释放oldest文件大小
				this.totalSize.addAndGet(-total);// 总量减除释放
				this.fileCount.addAndGet(-1);// 文件数-1
			}
			this.fileCount.addAndGet(1); // 文件数+1
			long sizeCompare = this.totalSize.get(); // 原总量
			long sizeVal = this.fileSize(file);// 新文件大小
			// The size is taken after the write, and eviction runs until the new file fits under
			// maxSize or nothing else is left to evict.
			while (sizeCompare + sizeVal > this.maxSize && !this.fileTimes.isEmpty()) { // 如果新文件加入，总量超过maxSize
				// For example, with maxSize 100, a total of 90 and a new file of 30 bytes,
				// evicting a 20-byte file leaves 70 + 30 = 100, which is not over the limit, so
				// the loop stops and the total becomes 100.
				long total = this.evictOldest();// 释放oldest文件大小，得出value进行判断
				sizeCompare = this.totalSize.addAndGet(-total);
				// 重新赋值sizeCompare，减去释放
			}
			this.totalSize.addAndGet(sizeVal);// 设置总量
			Long newTime = System.currentTimeMillis();
			// The same time is written to disk and to the map, so the lastModified values read by
			// a later startup scan keep this order.
			file.setLastModified(newTime);// 设置上次修改的时间
			this.fileTimes.put(file, newTime);// 添加到map

		}

		private File touchFile(String uri) {
			File file = this.fileFor(uri); // 获得文件
			// A missing file is returned untracked, and callers test exists themselves.
			if (!file.exists()) {
				return file;
			}
			Long newTime = System.currentTimeMillis();
			file.setLastModified(newTime);
			this.fileTimes.put(file, newTime);
			return file;
		}

		private File fileFor(String uri) {
			// The file name is the decimal hashCode and may be negative, for example "-42".
			return new File(dir, "" + uri.hashCode());
		}

		private boolean removeFile(String uri) {
			File file = this.fileFor(uri);
			// The size is read before delete, because a deleted file reports a length of 0.
			long size = this.fileSize(file);
			if (!file.delete()) {
				return false;
			}
			this.fileTimes.remove(file);
			this.totalSize.addAndGet(-size);
			this.fileCount.addAndGet(-1);
			return true;
		}

		/**
		 * 删除最久未使用的文件
		 * 
		 * @return 被删除文件的大小
		 */
		private long evictOldest() {
			long size;
			File oldest = null;
			if (this.fileTimes.isEmpty()) {
				size = 0;
			} else {
				Set<Map.Entry<File, Long>> set = this.fileTimes.entrySet();
				Long oldestVal = null;
				// The lock is held while iterating, because iterating a synchronizedMap's entry
				// set needs its lock. The scan is linear, and among equal times the first entry
				// seen is kept.
				synchronized (this.fileTimes) {
					for (Map.Entry<File, Long> e : set) {
						if (oldest == null) {
							oldest = e.getKey();
							oldestVal = e.getValue();
						} else {
							Long val = e.getValue();
							if (val < oldestVal) {// 获得fileTime最小的文件
								oldestVal = val;
								oldest = e.getKey();
							}
						}
					}
				}
				size = this.fileSize(oldest);
				// The entry leaves the map when delete succeeds or the file is already gone; its
				// size is returned either way.
				if (oldest.delete() || !oldest.exists()) {
					this.fileTimes.remove(oldest);
				}
			}
			// Returns 0 when no file is tracked.
			return size;
		}

		long fileSize(File file) {
			return file.length();
		}
	}

	/**
	 * Builds and parses the header "<13-digit zero-padded millis>-<ttl seconds> " placed before
	 * the payload.
	 */
	private static class ExpiryHelper {

		private ExpiryHelper() {
		}

		private static boolean isExpired(String cached) {
			return ExpiryHelper.isExpiredBytes(cached.getBytes());
		}

		private static boolean isExpiredBytes(byte[] cached) {
			String[] header;
			if ((header = ExpiryHelper.splitHeader(cached)) != null
					&& header.length == 2) {
				String lastSaved = header[0];
				// Removes the leading zeros added by timestampHeader before the number is parsed.
				while (lastSaved.indexOf("0") == 0) {
					lastSaved = lastSaved.substring(1, lastSaved.length());
				}
				Long created = Long.valueOf(lastSaved);
				Long ttl = Long.valueOf(header[1]);
				// For example, an entry saved at 1,000,000 ms with a TTL of 60 expires once the
				// clock passes 1,060,000 ms.
				if (System.currentTimeMillis() > (created + (ttl * 1000))) {
					return true;
				} else {
					return false;
				}
			} else {
				// A payload without a header never expires.
				return false;
			}
		}

		private static String withTtl(int ttl, String response) {
			String prefix = ExpiryHelper.timestampHeader(ttl);
			return prefix + response;
		}

		private static String stripHeader(String cached) {
			// Drops everything up to and including the first space, which ends the header.
			return cached != null && ExpiryHelper.hasHeader(cached.getBytes())
					? cached.substring(cached.indexOf(' ') + 1, cached.length())
					: cached;
		}

		private static boolean hasHeader(byte[] resp) {
			// Needs more than 15 bytes, a '-' at index 13 and a first space after index 14, so
			// that at least one TTL digit is present.
			if (resp != null && resp.length > 15 && resp[13] == '-'
					&& ExpiryHelper.indexOfByte(resp, ' ') > 14) {
				return true;
			} else {
				return false;
			}

		}

		private static String[] splitHeader(byte[] resp) {
			if (ExpiryHelper.hasHeader(resp)) {
				// Bytes 0 to 12 hold the timestamp, and bytes 14 up to the first space hold the
				// TTL.
				String millis = new String(ExpiryHelper.copyRange(resp, 0, 13));
				String ttl = new String(ExpiryHelper.copyRange(resp, 14, ExpiryHelper.indexOfByte(resp, ' ')));
				return new String[] { millis, ttl };
			} else {
				return null;
			}
		}

		private static int indexOfByte(byte[] hay, char needle) {
			for (int i = 0; i < hay.length; i++) {
				if (hay[i] == needle) {
					return i;
				}
			}
			return -1;
		}

		private static byte[] copyRange(byte[] src, int fromInc, int toExc) {
			int size = toExc - fromInc;
			if (size < 0) {
				throw new IllegalArgumentException(fromInc + " > " + toExc);
			}
			byte[] result = new byte[size];
			// The copy stops at the end of src, so a range running past it leaves zero bytes at
			// the end of the result.
			System.arraycopy(src, fromInc, result, 0, Math.min(
					src.length - fromInc, result.length));
			return result;
		}

		private static String timestampHeader(int ttl) {
			// Shorter values are left-padded to 13 digits; with a TTL of 60 the header reads as
			// that value, then "-60 ".
			String head = "" + System.currentTimeMillis();
			while (head.length() < 13) {
				head = "0" + head;
			}
			return head + "-" + ttl + " ";
		}

	}
}
