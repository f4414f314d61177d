/*
 * Tests attachment handling. FileDirectoryGeneratorImpl records temporary attachments and derives
 * their file locations from FileConstants paths, and it moves a stored attachment's status on
 * update. FileCopyTask copies files, both inside ThreadPool and on its own. The class is
 * @Transactional, so database rows are rolled back after each test, and real files go into a
 * TemporaryFolder.
 */
package ecp.bsp.system.framework.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ecp.bsp.system.commons.dto.ActionResult;
import ecp.bsp.system.framework.file.data.constant.FileConstants;
import ecp.bsp.system.framework.file.data.dto.FileEntity;
import ecp.bsp.system.framework.file.data.entity.AttachmentEntity;
import ecp.bsp.system.framework.file.data.entity.AttachmentTempEntity;
import ecp.bsp.system.framework.file.impl.AttachmentDAO;
import ecp.bsp.system.framework.thread.Task;
import ecp.bsp.system.framework.thread.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:configs/spring/applicationContext.xml")
@Transactional
public class AttachmentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Resource
	private FileDirectoryGeneratorImpl fileDirectoryGenerator;

	@Resource
	private AttachmentDAO attachmentDAO;

	/**
	 * The file name is derived from the create id, so each call builds a distinct descriptor.
	 */
	private static FileEntity file(String createId) {
		FileEntity fileEntity = new FileEntity();
		fileEntity.setCreateId(createId);
		fileEntity.setFileName(createId + ".pdf");
		fileEntity.setSize(42L);
		fileEntity.setType("application/pdf");
		return fileEntity;
	}

	@Test
	public void savesTempAttachmentsAndFindsTheirFiles() throws Exception {
		// Saving creates an AttachmentTempEntity with status "0" and both FileConstants paths, and
		// returns its key in the ActionResult.
		ActionResult saved = fileDirectoryGenerator.saveAttachment(file("create-1"));
		fileDirectoryGenerator.saveAttachment(file("create-2"));
		assertTrue(saved.getIsSuccessful());
		AttachmentTempEntity temp = attachmentDAO.getEntity(AttachmentTempEntity.class, saved.getEntityKeyValue());
		assertEquals("create-1", temp.getAttachmentCreateId());
		assertEquals("0", temp.getAttachmentStatusId());
		assertEquals(FileConstants.tempPath, temp.getAttachmentTempPath());
		assertEquals(FileConstants.uploadPath, temp.getAttachmentPath());

		// The save file is tempPath/createId, and its parent directory must exist after the call.
		File saveFile = fileDirectoryGenerator.generateSaveFile(file("create-2"));
		assertEquals(new File(FileConstants.tempPath, "create-2"), saveFile);
		assertTrue(saveFile.getParentFile().isDirectory());
		// generateTempFile returns the upload directory itself, not a file inside it.
		assertEquals(new File(FileConstants.uploadPath), fileDirectoryGenerator.generateTempFile(file("create-2")));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// generateFilePath is uploadPath/createId/yyyyMMdd, using today's date.
		assertEquals(new File(FileConstants.uploadPath, "create-2" + File.separator + today),
				new File(fileDirectoryGenerator.generateFilePath("create-2")));

		// Only ids that have a temporary record are returned, in the order they were asked for:
		// create-2 before create-1, with "none" skipped.
		List<AttachmentTempEntity> found = fileDirectoryGenerator.getAttachmentTempEntityListByCreateIds(Arrays.asList("create-2", "none", "create-1"));
		assertEquals(2, found.size());
		assertEquals("create-2", found.get(0).getAttachmentCreateId());
		assertEquals("create-1", found.get(1).getAttachmentCreateId());
		// With no temporary record for the id, no save file is given.
		assertNull(fileDirectoryGenerator.generateSaveFile(file("none")));
	}

	@Test
	public void marksTheStoredAttachmentUpdated() throws Exception {
		AttachmentEntity stored = new AttachmentEntity();
		stored.setAttachmentCreateId("create-3");
		stored.setAttachmentStatusId("0");
		attachmentDAO.insert(stored);
		// The update moves the stored row's status from "0" to "1" and returns that row's id.
		ActionResult result = fileDirectoryGenerator.updateAttachment("create-3", file("create-3"));
		assertEquals(stored.getAttachmentId(), result.getEntityKeyValue());
		assertEquals("1", attachmentDAO.getEntity(AttachmentEntity.class, stored.getAttachmentId()).getAttachmentStatusId());
	}

	@Test
	public void copiesFilesInThePoolAfterTheTaskThatReturnsThem() throws Exception {
		final File source = new File(folder.getRoot(), "source.txt");
		final File target = new File(folder.getRoot(), "target.txt");
		// The task writes the source file and returns a FileCopyTask as a follow-up, which the
		// pool runs afterwards. useDb is false because the task touches no database.
		ThreadPool.getInstance(3).addTask(new Task() {
			@Override
			public Task[] taskCore() throws Exception {
				Files.write(source.toPath(), "copied".getBytes("UTF-8"));
				return new Task[] {new FileCopyTask(source.getPath(), target.getPath())};
			}

			@Override
			protected boolean useDb() {
				return false;
			}

			@Override
			protected boolean needExecuteImmediate() {
				return true;
			}

			@Override
			public String info() {
				return "source written";
			}
		});
		// Polls up to 100 times at 100 ms, 10 seconds in all, until the target holds the 6 bytes
		// of "copied".
		for (int i = 0; i < 100 && target.length() < "copied".length(); i++) {
			Thread.sleep(100);
		}
		assertEquals("copied", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
	}

	@Test(expected = IOException.class)
	public void aCopyOntoAFullDiskFailsItsTask() throws Exception {
		File source = folder.newFile("source.txt");
		Files.write(source.toPath(), "copied".getBytes("UTF-8"));
		// Writing to /dev/full fails with no space left, and calling taskCore directly lets the
		// IOException reach the test.
		new FileCopyTask(source.getPath(), "/dev/full").taskCore();
	}
}
