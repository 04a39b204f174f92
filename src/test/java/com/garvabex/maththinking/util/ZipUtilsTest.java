/*
 * Builds a zip in a temporary folder holding a directory entry, a file entry and an entry whose
 * name climbs out with ../. ZipUtils.unzip must throw a RuntimeException on that entry, while the
 * file before it is already written below the target and nothing lands beside the target. A second
 * test checks that a missing archive also throws.
 */
package com.garvabex.maththinking.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Resource packs are unpacked with ZipUtils: entries land below the target, and one that would escape it fails the unpack. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
  /**
   * Each test gets a fresh root that is deleted afterwards, so the escaped-file check sees only
   * this test's output.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void unzipWritesEntriesBelowTargetAndRefusesEscapingOnes() throws Exception {
    File zip = tmp.newFile("pack.zip");
    // Entry order matters: the good entries come first, so they are extracted before the escaping
    // one stops the unpack.
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      out.putNextEntry(new ZipEntry("res/"));
      out.putNextEntry(new ZipEntry("res/a.json"));
      out.write("{\"a\":1}".getBytes(StandardCharsets.UTF_8));
      // Relative to target (root/unzipped), ../escaped.txt resolves to root/escaped.txt, the path
      // checked below.
      out.putNextEntry(new ZipEntry("../escaped.txt"));
      out.write("x".getBytes(StandardCharsets.UTF_8));
    }
    File target = tmp.newFolder("unzipped");

    try {
      ZipUtils.unzip(zip.getPath(), target.getPath());
      fail("an entry outside the target fails the unpack");
    } catch (RuntimeException expected) {
    }

    // Entries extracted before the failure stay on disk.
    File a = new File(target, "res/a.json");
    assertTrue(a.isFile());
    assertEquals("{\"a\":1}", new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8));
    assertFalse(new File(target.getParentFile(), "escaped.txt").exists());
  }

  @Test(expected = RuntimeException.class)
  public void unzipOfAMissingFileFails() {
    ZipUtils.unzip(new File(tmp.getRoot(), "none.zip").getPath(), tmp.getRoot().getPath());
  }
}
