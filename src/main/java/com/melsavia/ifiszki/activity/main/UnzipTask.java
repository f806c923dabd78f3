/*
 * Extracts a downloaded package archive into a destination directory while driving the main
 * screen's shared download progress. The archive is opened once to count entries, then streamed
 * entry by entry. Each finished entry may raise the activity's downloadPercent by one and reports
 * it through updateDownloadProgress. Any exception ends extraction and sets downloadSuccess to
 * false, and the archive file is deleted afterwards either way.
 */
package com.melsavia.ifiszki.activity.main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

final class UnzipTask {
   private String destinationDir;
   private File zipFile;
   final MainScreenActivity activity;

   public UnzipTask(MainScreenActivity activity, File zipFile, String destinationDir) {
      this.activity = activity;
      this.zipFile = zipFile;
      this.destinationDir = destinationDir;
   }

   public final void unzip() {
      MainScreenActivity.logger.debug("Unzipping");
      double unzippedCount = 0.0D;
      ZipInputStream zipStream = null;

      try {
         // The ZipFile is used only for its entry count, the denominator for progress; directory
         // entries count too.
         ZipFile archive = new ZipFile(this.zipFile);
         double entryCount = archive.size();
         archive.close();
         FileInputStream fileStream = new FileInputStream(this.zipFile);
         zipStream = new ZipInputStream(fileStream);

         while(true) {
            ZipEntry entry = zipStream.getNextEntry();
            if(entry == null) {
               zipStream.close();
               break;
            }

            if(!entry.isDirectory()) {
               File target = this.resolveEntry(entry.getName());
               // an archive need not hold an entry for each folder
               target.getParentFile().mkdirs();
               FileOutputStream output = new FileOutputStream(target);
               byte[] buffer = new byte[65536];

               try {
                  while(true) {
                     int read = zipStream.read(buffer);
                     if(read <= 0) {
                        break;
                     }

                     output.write(buffer, 0, read);
                  }
               } finally {
                  output.close();
               }
            } else {
               String name = entry.getName();
               File directory = this.resolveEntry(name);
               if(!directory.isDirectory()) {
                  directory.mkdirs();
               }
            }

            MainScreenActivity.logger.debug("Unzipped: {}/{}", Double.valueOf(unzippedCount), Double.valueOf(entryCount));
            // unzipping fills the progress range from 80 to 100 percent
            if(this.activity.downloadPercent < 80.0D + unzippedCount * 20.0D / entryCount) {
               ++this.activity.downloadPercent;
            }

            MainScreenActivity screen = this.activity;
            Double unzipped = Double.valueOf(unzippedCount);
            Double total = Double.valueOf(entryCount);
            // The count is passed before incrementing, so the first entry reports 0 of the total.
            screen.updateDownloadProgress(screen.downloadPercent, unzipped, total);
            ++unzippedCount;
         }
      } catch (Exception e) {
         MainScreenActivity.logger.debug("unzipping error", e);
         this.activity.downloadSuccess = false;
         if(zipStream != null) {
            try {
               zipStream.close();
            } catch (IOException closeError) {
               MainScreenActivity.logger.debug("closing error", closeError);
            }
         }
      }

      MainScreenActivity.logger.debug("All files unzipped");
      boolean deleted = this.zipFile.delete();
      StringBuilder message = new StringBuilder("File deleted:");
      String text = message.append(deleted).toString();
      MainScreenActivity.logger.debug(text);
   }

   /**
    * Builds the entry's file by plain concatenation, so destinationDir needs a trailing separator:
    * dir plus a.txt gives dira.txt, which lies outside dir and throws. Names that resolve outside
    * the destination, such as ../x, also throw IOException, which unzip catches and treats as
    * failure.
    */
   private File resolveEntry(String name) throws IOException {
      File target = new File(this.destinationDir + name);
      String basePath = new File(this.destinationDir.isEmpty() ? "." : this.destinationDir).getCanonicalPath();
      // Adding the separator keeps a sibling such as pkg2 from passing a check against pkg.
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      String targetPath = target.getCanonicalPath();
      if(!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
         throw new IOException("Zip entry outside destination directory: " + name);
      }

      return target;
   }
}
