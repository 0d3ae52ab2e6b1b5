/*
 * Unpacks a zip stream into a directory and packs a file or directory tree into a zip stream.
 * unzip walks the entries, checks that each one resolves inside the target directory and hands
 * file entries to writeEntry, which calls prepareFile before copying bytes. zip calls addToZip,
 * which recurses into directories and names each file entry by its path relative to the source
 * root.
 */
package com.bellatia.libjee.utils;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
	
	/**
	 * Copies the bytes of the entry that zis is positioned on into outfile, replacing any existing
	 * file; read returns -1 at the end of the current entry, not at the end of the archive.
	 */
	protected static File writeEntry(ZipInputStream zis,
			File outfile) throws IOException
	{
		FileOutputStream fos = null;
		try
		{
			prepareFile(outfile.getAbsolutePath());
			fos = new FileOutputStream(outfile);
			byte[] buf = new byte[30000];
			int numRead;
			while ((numRead = zis.read(buf)) != -1)
				fos.write(buf, 0, numRead);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException ex)
				{
				}
			}
		}
		return outfile;
	}
	
	private static void addToZip(File path, File srcFile,
			ZipOutputStream zip) throws IOException
	{
		final int BUFSIZE = 8192;
		byte[] buf = new byte[BUFSIZE];

		// Directories add no entries of their own, so empty directories are not stored.
		if (path.isDirectory())
		{
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					addToZip(files[i], srcFile, zip);
				}
				else
				{
					FileInputStream in = null;
					try
					{
						in = new FileInputStream(files[i]);
						String name = files[i].getPath();
						// Strips the source root and its separator, e.g. root /data/out and file
						// /data/out/a/b.txt give the entry a/b.txt.
						name = name.substring(srcFile.getPath().length() + 1);
						ZipEntry zipentry = new ZipEntry(name);
						zip.putNextEntry(zipentry);

						int len;
						while (-1 != (len = in.read(buf)))
						{
							zip.write(buf, 0, len);
						}
						in.close();
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
						throw ex;
					}
					finally
					{
						if (in != null)
						{
							try
							{
								in.close();
							}
							catch (IOException ex)
							{
							}
						}
					}
				}
			}
		}
		else
		{
			FileInputStream in = null;
			try
			{
				in = new FileInputStream(path);
				// A single file given as the source is stored under its bare file name.
				ZipEntry zipentry = new ZipEntry(FileUtils.getFileName(path.getPath()));
				zip.putNextEntry(zipentry);
				
				int len;
				while (-1 != (len = in.read(buf)))
				{
					zip.write(buf, 0, len);
				}
				in.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
			finally
			{
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException ex)
					{
					}
				}
			}
		}
	}
	
	private static void prepareFile(String file)
	{
		File f = new File(file);
		
		// An existing file is deleted so it can be rewritten; otherwise the missing parent
		// directories of the path are created.
		if (f.isFile())
			f.delete();
		else
		{
			f = f.getAbsoluteFile(); // in case someone specifies relative
										// pathes ...
			File parent = new File(f.getParent());
			if (!parent.exists())
				parent.mkdirs();
		}
	}
	
	public static boolean unzip(InputStream zip, String dest) throws IOException
	{
		ZipInputStream zis = null;
		boolean allInsideTarget = true;
		boolean result = false;
		File targetDir = new File(dest);
		
		try
		{
			zis = new ZipInputStream(zip);
			ZipEntry ze = null;
			
			while (true)
			{
				ze = zis.getNextEntry();
				
				if (ze == null)
					break;
				
				String zname = ze.getName();
				File entryDestination = new File(targetDir, zname);
				// The canonical path resolves .. segments, so an entry such as ../x falls outside
				// the target. The first such entry stops extraction and makes the result false,
				// and entries written before it stay on disk.
				String canonicalpath = entryDestination.getCanonicalPath();
				// Validate that the file path is within bounds
				if (!canonicalpath.startsWith(targetDir.getCanonicalPath() + File.separator))
				{
					allInsideTarget = false;
					break;
				}
				
				prepareFile(targetDir.getAbsolutePath());
				
				if (ze.isDirectory())
				{
					File entryDir = new File(entryDestination.getAbsolutePath());
					entryDir.mkdirs();
				}
				else
				{
					// writeEntry calls prepareFile on the file itself, which creates its parent
					// directories.
					prepareFile(entryDestination.getParent());
					
					writeEntry(zis, entryDestination);
					
				}
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{
			if (zis != null)
			{
				try
				{
					zis.close();
					// result is set only after the close succeeds. Closing also closes the
					// caller's stream, and an archive with no entries yields true.
					result = allInsideTarget;
				}
				catch (IOException ex)
				{
				}
			}
		}
		
		return result;
	}
	
	public static boolean zip(String src, OutputStream dest)
	{
		final File dirObj = new File(src);
		boolean result = false;
		ZipOutputStream out = new ZipOutputStream(dest);
		try
		{
			addToZip(dirObj, dirObj, out);
			// Closing finishes the archive and also closes dest; any IOException makes the result
			// false.
			out.close();
			result = true;
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			try
			{
				out.close();
			}
			catch (IOException closeEx)
			{
			}
		}
		return result;
	}
}
