package com.bellatia.libjee.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 디스크 기반(파일 기반) 캐시 시스템
 */
public class DiskCache
{
	/**
	 * Set once by the constructor. Every dirName given to the public methods is resolved against
	 * it.
	 */
	private String rootPath;

	/**
	 * DiskCache 생성자
	 *
	 * @param context 컨텍스트
	 * @param source 루트 디렉토리를 지정합니다. {@link Context#getCacheDir()}, {@link Context#getFilesDir()}, SDCard 베이스 캐시 등
	 * @param name 루트 디렉토리 안의 캐시 디렉토리 이름
	 */
	public DiskCache(Context context, int source, String name) {
		// source codes: 0 is the cache dir, 1 is getDatabasePath(""), 2 is the files dir, 4 is the
		// external cache dir, falling back to the cache dir when that is null, and 5 is the external
		// files dir, falling back to the files dir when that is null. 3 and any other value use the
		// external storage root.
		File baseDir = null;
		if (source == 0) {
			baseDir = context.getCacheDir();
		} else if (source == 1) {
			baseDir = context.getDatabasePath("");
		} else if (source == 2) {
			baseDir = context.getFilesDir();
		} else if (source == 3) {
			baseDir = Environment.getExternalStorageDirectory();
		} else if (source == 4) {
			baseDir = context.getExternalCacheDir();
			if (baseDir == null) {
				baseDir = context.getCacheDir();
			}
		} else if (source == 5) {
			baseDir = context.getExternalFilesDir(null);
			if (baseDir == null) {
				baseDir = context.getFilesDir();
			}
		} else {
			baseDir = Environment.getExternalStorageDirectory();
		}
		
		rootPath = FileUtils.joinPath(baseDir.getAbsolutePath(), name);
		baseDir.getAbsolutePath();
		// Creates the cache directory during construction. The result is ignored.
		ensureDir("");
	}
	
	/**
	 * Child directories are always deleted along with their contents. deleteRoot only decides
	 * whether the top directory itself goes. When listFiles returns null, because the path is
	 * missing, is a file or cannot be read, only that top path is deleted, if asked.
	 */
	private void deleteRecursive(String fullPath, boolean deleteRoot) {
		File curDir = new File(fullPath);
		File[] files = curDir.listFiles();
		
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteRecursive(f.getAbsolutePath(), true);
				} else {
					f.delete();
				}
			}
		}
		
		if (deleteRoot)
			curDir.delete();
	}
	
	private boolean makeDirs(String dirPath) {
		String parent = null;
		if (dirPath != null) {
			int idx = dirPath.lastIndexOf('/');
			if (idx >= 2) {
				if (idx < 0) {
					parent = "";
				} else if (idx >= dirPath.length()) {
					parent = dirPath;
				} else {
					parent = dirPath.substring(0, idx);
				}
			}
		}
		
		if (!new File(parent).exists())
			makeDirs(parent);
		
		return new File(dirPath).mkdir();
	}

	/**
	 * 캐시 데이터가 저장된 루트 디렉토리의 절대 경로를 반환합니다.
	 *
	 * @return 절대 경로
	 */
	public String getRootPath() {
		return rootPath;
	}

	/**
	 * 지정한 디렉토리와 디렉토리 내의 모든 파일들과 하위 디렉토리들을 모두 삭제합니다.
	 *
	 * @param dirName 루트 디렉토리 아래의 디렉토리 이름
	 */
	public void remove(String dirName) {
		// Does nothing if the directory is absent. exists also returns false when the path
		// resolves to null.
		if (!exists(dirName))
			return;
		
		final String fullPath = FileUtils.joinPath(rootPath, dirName);
		if (fullPath == null)
			return;
		
		deleteRecursive(fullPath, true);
	}

	/**
	 * 지정한 디렉토리 내의 모든 파일들과 하위 디렉토리들을 모두 삭제합니다.
	 *
	 * @param dirName 루트 디렉토리 아래의 디렉토리 이름
	 */
	public void clear(String dirName) {
		// Empties dirName but keeps the directory itself.
		if (!exists(dirName))
			return;
		
		final String fullPath = FileUtils.joinPath(rootPath, dirName);
		if (fullPath == null)
			return;
		
		deleteRecursive(fullPath, false);
	}

	/**
	 * 파라미터로 넘어온 서브디렉토리의 전체 경로를 반환합니다.
	 *
	 * @param dirName 루트 디렉토리 아래의 디렉토리 이름
	 * @return 경로 이름
	 */
	public String resolvePath(String dirName) {
		return FileUtils.joinPath(rootPath, dirName);
	}

	/**
	 * 지정한 디렉토리가 파일 시스템에 존재하는지 확인합니다.
	 *
	 * @param dirName 루트 디렉토리 아래의 디렉토리 이름
	 * @return 디렉토리 존재하면 true
	 */
	public boolean exists(String dirName) {
		final String fullPath = FileUtils.joinPath(rootPath, dirName);
		if (fullPath == null)
			return false;
		
		return new File(fullPath).exists();
	}

	/**
	 * 디렉토리를 생성합니다. 최초 실행시 캐시 디렉토리가 생성되지 않았을때를 대비하여
	 * 요청에 따라 디릭토리를 자가 생성합니다.
	 *
	 * @param dirName 루트 디렉토리 아래의 디렉토리 이름
	 * @return 성공하면 true
	 */
	public boolean ensureDir(String dirName) {
		// null is treated like the empty name the constructor passes.
		if (dirName == null)
			dirName = "";
		if (exists(dirName))
			return true;

		final String fullPath = FileUtils.joinPath(rootPath, dirName);
		makeDirs(fullPath);
		
		if (fullPath == null)
			return false;
		
		final boolean success = FileUtils.isDirectory(fullPath);
		if (!success) {
			return FileUtils.mkdirs(fullPath);
		}
		return success;
	}
}
