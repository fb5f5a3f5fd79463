/*
 * Static file-system helpers for an Android app, built on java.io.File. Each operation first
 * passes its name through resolveName, which turns relative names and
 * ${InternalFiles}/${ExternalFiles} placeholders into canonical paths under the app's files
 * directories. Failures are reported as FileException. Directory creation and deletion rely on
 * parentDirectory, listFiles and isDirectory, and copyFile reads through DataFileReader.
 */
package com.sap.xscript.file;

import android.content.Context;
import android.os.Environment;

import com.sap.xscript.core.AndroidSystem;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.data.StringList;

import java.io.File;
import java.io.IOException;

public abstract class FileManager {

  /**
   * Creates the target's parent directories first, then streams the source into the target through
   * the reader's copyToFile.
   */
  public static void copyFile(String source, String target) {
    FileManager.createParent(target);
    DataFileReader.open(source).copyToFile(target);
  }

  public static void createDirectory(String file) {
    FileManager.createDirectory(file, true);
  }

  /**
   * Does nothing when the path already exists, whether it is a file or a directory. Without
   * createParents, a missing parent is reported up front with its own message; with it, mkdirs
   * builds the whole chain.
   */
  public static void createDirectory(String file, boolean createParents) {
    String resolvedFile = FileManager.resolveName(file);
    if (!FileManager.fileExists(resolvedFile)) {
      if (!createParents) {
        String parent = FileManager.parentDirectory(resolvedFile);
        if ((parent != null) && !FileManager.isDirectory(parent)) {
          throw FileException.withMessage(CharBuffer.join3("createDirectory failed: ", resolvedFile, " (parent directory does not exist)"));
        }
      }
      File dir = new File(resolvedFile);
      if (createParents ? !dir.mkdirs() : !dir.mkdir()) {
        throw FileException.withMessage("createDirectory failed: " + resolvedFile);
      }
    }
  }

  /**
   * A name with no parent leaves nothing to create.
   */
  public static void createParent(String file) {
    String parent = FileManager.parentDirectory(file);
    if (parent != null) {
      FileManager.createDirectory(parent, true);
    }
  }

  public static void deleteDirectory(String file) {
    FileManager.deleteDirectory(file, true);
  }

  /**
   * A missing path is ignored. listFiles returns children as full paths, so each one is recursed
   * into or deleted directly. The directory itself goes last, because File.delete refuses a
   * non-empty directory.
   */
  public static void deleteDirectory(String file, boolean deleteChildren) {
    String resolvedFile = FileManager.resolveName(file);
    if (FileManager.fileExists(resolvedFile)) {
      if (!FileManager.isDirectory(resolvedFile)) {
        throw FileException.withMessage(CharBuffer.join3("deleteDirectory failed: ", resolvedFile, " (file is not a directory)"));
      }
      if (deleteChildren) {
        StringList files = FileManager.listFiles(resolvedFile);
        int child_count = files.length();
        for (int child_index = 0; child_index < child_count; child_index++) {
          String child = files.get(child_index);
          if (FileManager.isDirectory(child)) {
            FileManager.deleteDirectory(child, deleteChildren);
          } else {
            FileManager.deleteFile(child);
          }
        }
      }
      File dir = new File(resolvedFile);
      if (!dir.delete()) {
        throw FileException.withMessage("deleteDirectory failed: " + resolvedFile);
      }
    }
  }

  /**
   * A missing file is not an error; only a failed delete of an existing file throws.
   */
  public static void deleteFile(String file) {
    String resolvedFile = FileManager.resolveName(file);
    if (FileManager.fileExists(resolvedFile)) {
      if (!new File(resolvedFile).delete()) {
        throw FileException.withMessage("deleteFile: " + resolvedFile);
      }
    }
  }

  public static boolean fileExists(String file) {
    String resolvedFile = FileManager.resolveName(file);
    Ignore.valueOf_string(resolvedFile);
    return new File(resolvedFile).exists();
  }

  public static long fileLength(String file) {
    String resolvedFile = FileManager.resolveName(file);
    Ignore.valueOf_string(resolvedFile);
    return new File(resolvedFile).length();
  }

  public static boolean isDirectory(String file) {
    String resolvedFile = FileManager.resolveName(file);
    return new File(resolvedFile).isDirectory();
  }

  /**
   * Each entry becomes the resolved directory plus separator plus name. File.list gives null for a
   * non-directory or an unreadable path, which yields an empty list.
   */
  public static StringList listFiles(String path) {
    StringList result = new StringList();
    String resolvedPath = FileManager.resolveName(path);
    String[] files = new File(resolvedPath).list();
    if (files != null) {
      for (String file : files) {
        result.add(resolvedPath + File.separatorChar + file);
      }
    }
    return result;
  }

  public static String localDirectory() {
    return AndroidSystem.getRequiredContext().getFilesDir().getAbsolutePath();
  }

  /**
   * Takes the text before the last / or \ of the resolved name, so "/data/app/files/a.txt" gives
   * "/data/app/files". The argument "/", names ending in ":", names without a separator and names
   * whose only separator is the first character give null.
   */
  public static String parentDirectory(String file) {
    String parentDirectory = null;
    if (!StringOperator.equal(file, "/") && !StringFunction.endsWith(file, ":")) {
      String resolvedFile = FileManager.resolveName(file);
      int pos1 = StringFunction.lastIndexOf(resolvedFile, "/");
      int pos2 = StringFunction.lastIndexOf(resolvedFile, "\\");
      int pos = IntMath.max(pos1, pos2);
      if (pos == -1) {
        parentDirectory = null;
      } else {
        parentDirectory = StringFunction.substring(resolvedFile, 0, pos);
        if (parentDirectory.length() == 0) {
          parentDirectory = null;
        }
      }
    } else {
      parentDirectory = null;
    }
    return parentDirectory;
  }

  public static void renameFile(String oldName, String newName) {
    String resolvedOldName = FileManager.resolveName(oldName);
    String resolvedNewName = FileManager.resolveName(newName);
    Ignore.valueOf_string(resolvedOldName);
    Ignore.valueOf_string(resolvedNewName);
    File oldFile = new File(resolvedOldName);
    File newFile = new File(resolvedNewName);
    if (!oldFile.renameTo(newFile)) {
      throw FileException.withMessage("renameFile failed: " + resolvedOldName + " -> " + resolvedNewName);
    }
  }

  /**
   * Relative names are placed under the app files directory. Names containing ${InternalFiles} or
   * ${ExternalFiles} are not prefixed, and only the first matching placeholder is replaced.
   */
  public static String resolveName(String file) {
    String resolvedFile = file;
    // Relative names without a placeholder get the internal files directory as prefix, so
    // "logs/a.txt" becomes filesDir + "/logs/a.txt".
    if (!new File(resolvedFile).isAbsolute() && resolvedFile.indexOf("${InternalFiles}") == -1
            && resolvedFile.indexOf("${ExternalFiles}") == -1) {
      Context context = AndroidSystem.getRequiredContext();
      File dirFile = context.getFilesDir();
      String filesDir = dirFile.getPath();
      resolvedFile = filesDir + "/" + resolvedFile;
    }
    else if (resolvedFile.indexOf("${InternalFiles}") != -1) {
      Context context = AndroidSystem.getRequiredContext();
      File dirFile = context.getFilesDir();
      String filesDir = dirFile.getPath();
      resolvedFile = resolvedFile.replace("${InternalFiles}", filesDir);
    }
    else if (resolvedFile.indexOf("${ExternalFiles}") != -1) {
      Context context = AndroidSystem.getRequiredContext();
      // getExternalFilesDir gives null when external storage is unavailable, so a path under the
      // external storage root and the package name is built instead.
      File dirFile = context.getExternalFilesDir(null);
      resolvedFile = resolvedFile.replace("${ExternalFiles}",
              dirFile != null ? dirFile.getPath()
                      : Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/files"
      );
    }
    // Substitute ${NAME} with environment variables where defined
    int startPos = 0;
    int varPos;
    // Each ${NAME} with a defined environment variable is replaced everywhere. An undefined name
    // is skipped past its closing brace. An unclosed "${" is passed by advancing startPos one
    // character per pass until the search starts beyond it.
    while ((varPos = resolvedFile.indexOf("${", startPos)) != -1) {
      int endPos = resolvedFile.indexOf("}", varPos + 2);
      if (endPos == -1) {
        startPos++;
      } else {
        String name = resolvedFile.substring(varPos + 2, endPos);
        String value = System.getenv(name);
        if (value == null) {
          startPos = endPos + 1;
        } else {
          resolvedFile = resolvedFile.replace("${" + name + "}", value);
        }
      }
    }

    // Slashes become the platform separator, and canonicalization then removes "." and ".." parts;
    // if it fails, the uncanonical path is kept.
    resolvedFile = resolvedFile.replace("/", File.separator);
    try {
      resolvedFile = new File(resolvedFile).getCanonicalPath();
    } catch (IOException ex) {
      Ignore.valueOf_any(ex);
    }
    return resolvedFile;
  }

  /**
   * Returns the text after the last separator of the resolved name, so "a/b.txt" gives "b.txt";
   * with no separator, the argument is returned unchanged.
   */
  public static String unqualifiedName(String file) {
    String result;
    String resolvedFile = FileManager.resolveName(file);
    int pos1 = StringFunction.lastIndexOf(resolvedFile, "/");
    int pos2 = StringFunction.lastIndexOf(resolvedFile, "\\");
    int pos = IntMath.max(pos1, pos2);
    if (pos == -1) {
      result = file;
    } else {
      String name = StringFunction.substring(resolvedFile, pos + 1);
      result = name;
    }
    return result;
  }

}
