/*
 * Tests FtpService and FtpUtil against an in-process fake FTP server. Before each test the server
 * is started on a free port, with /test holding a.txt, b.txt and a sub directory, and the sync
 * history table is emptied; the server is stopped after each test. ftp(password) builds connection
 * settings for that server, and sync(id) adds a sync id and the local temporary folder. The class
 * is not transactional, so history rows persist until the next test clears them.
 */
package ecp.bsp.system.framework.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ecp.bsp.system.Printed;
import ecp.bsp.system.framework.file.data.dto.AttachmentDTO;
import ecp.bsp.system.framework.ftp.data.dto.FtpDTO;
import ecp.bsp.system.framework.ftp.data.dto.FtpSyncDTO;
import ecp.bsp.system.framework.ftp.impl.FtpService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:configs/spring/applicationContext.xml")
public class FtpTest {

	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	@Resource
	private FtpService ftpService;

	@Resource
	private JdbcTemplate jdbcTemplate;

	private FakeFtpServer server;

	/** Collapses repeated slashes, as real FTP servers do with FtpUtil.main's "//test". */
	public static class SlashFileSystem extends UnixFakeFileSystem {
		@Override
		protected String normalize(String path) {
			// For example, "//test/a.txt" becomes "/test/a.txt" before the base class normalises
			// it.
			return super.normalize(path.replaceAll("/+", "/"));
		}
	}

	/**
	 * Kept so tests can add entries and check whether files exist without going through FTP.
	 */
	private UnixFakeFileSystem fileSystem;

	@Before
	public void startServer() {
		jdbcTemplate.update("DELETE FROM PMS_FTP_SYNC_HISTORY");
		fileSystem = new SlashFileSystem();
		fileSystem.add(new DirectoryEntry("/test/sub"));
		fileSystem.add(new FileEntry("/test/a.txt", "alpha"));
		fileSystem.add(new FileEntry("/test/b.txt", "beta"));
		server = new FakeFtpServer();
		// Port 0 makes the server pick a free port; ftp() reads the chosen port back.
		server.setServerControlPort(0);
		// The account's home is "/", which is where a client that fails to change directory would
		// stay.
		server.addUserAccount(new UserAccount("ftpuser", "secret", "/"));
		server.setFileSystem(fileSystem);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private FtpDTO ftp(String password) {
		FtpDTO ftpDTO = new FtpDTO();
		ftpDTO.setFtpHostname("127.0.0.1");
		ftpDTO.setFtpPort(server.getServerControlPort());
		ftpDTO.setFtpUserName("ftpuser");
		ftpDTO.setFtpPassword(password);
		ftpDTO.setFtpPath("/test");
		ftpDTO.setLocalPassiveMode(true);
		return ftpDTO;
	}

	private FtpSyncDTO sync(String syncId) {
		FtpSyncDTO ftpSyncDTO = new FtpSyncDTO();
		ftpSyncDTO.setFtpDTO(ftp("secret"));
		ftpSyncDTO.setSyncId(syncId);
		ftpSyncDTO.setLocalPath(local.getRoot().getPath());
		return ftpSyncDTO;
	}

	@Test
	public void downloadsListedFilesAndKeepsTheHistory() throws Exception {
		FtpSyncDTO download = sync("sync-down");
		// Downloads two files into a new folder directly under the local root; results keep the
		// order of the list.
		download.setRemoteFileList(Arrays.<Object>asList("a.txt", "b.txt"));
		List<AttachmentDTO> files = ftpService.download(download);
		assertEquals(2, files.size());
		assertEquals("b.txt", files.get(1).getAttachmentName());
		assertEquals("alpha", new String(Files.readAllBytes(new File(files.get(0).getAttachmentPath(), "a.txt").toPath()), "UTF-8"));
		assertEquals(local.getRoot(), new File(files.get(0).getAttachmentPath()).getParentFile());

		// One download writes one history row. Its repeat count starts at 0, and the password is
		// not returned.
		List<FtpSyncDTO> history = ftpService.getFtpSyncHistoryList();
		assertEquals(1, history.size());
		FtpSyncDTO row = ftpService.getFtpSyncHistoryById(history.get(0).getFtpSyncHistoryId());
		assertEquals(Integer.valueOf(2), row.getSyncAttachmentCount());
		assertEquals("同步成功", row.getFtpSyncStatusName());
		assertEquals("下载", row.getFtpSyncTypeName());
		assertEquals(Integer.valueOf(0), row.getRepeatSyncCount());
		assertNull(row.getFtpPassword());

		// Reusing the same sync id updates the existing row: the repeat count becomes 1, and the
		// status turns to failure because missing.txt is absent, though a.txt is still returned.
		FtpSyncDTO again = sync("sync-down");
		again.setRemoteFileList(Arrays.<Object>asList("a.txt", "missing.txt"));
		assertEquals(1, ftpService.download(again).size());
		row = ftpService.getFtpSyncHistoryById(row.getFtpSyncHistoryId());
		assertEquals(Integer.valueOf(1), row.getRepeatSyncCount());
		assertEquals("同步失败", row.getFtpSyncStatusName());
	}

	@Test
	public void uploadsLocalFiles() throws Exception {
		File file = local.newFile("c.txt");
		Files.write(file.toPath(), "gamma".getBytes("UTF-8"));
		AttachmentDTO attachment = new AttachmentDTO();
		attachment.setAttachmentName("c.txt");
		attachment.setAttachmentPath(local.getRoot().getPath());
		FtpSyncDTO upload = sync("sync-up");
		upload.setLocalFileList(Collections.singletonList(attachment));
		// upload returns the names of the files it sent.
		assertEquals(Arrays.asList("c.txt"), ftpService.upload(upload));
		assertTrue(fileSystem.exists("/test/c.txt"));
		FtpSyncDTO row = ftpService.getFtpSyncHistoryList().get(0);
		assertEquals("上传", row.getFtpSyncTypeName());
		assertEquals(Integer.valueOf(1), row.getSyncAttachmentCount());
	}

	@Test
	public void listsRegularRemoteFilesOnly() {
		// Only regular files are listed; the sub directory is left out.
		assertArrayEquals(new String[] {"a.txt", "b.txt"}, ftpService.getRemoteFileList(ftp("secret"), new StringBuilder()));
	}

	@Test
	public void refusedLoginGivesNoClient() {
		FtpDTO wrong = ftp("wrong");
		StringBuilder ftpLog = new StringBuilder();
		// A refused login gives no client and leaves a message in the log.
		assertNull(new FtpUtil(wrong, ftpLog).getFTPClient(wrong, ftpLog));
		assertTrue(ftpLog.toString().contains("拒绝连接"));
	}

	@Test
	public void downloadsDeletesAndListsThroughFtpUtil() throws Exception {
		StringBuilder ftpLog = new StringBuilder();
		FtpUtil ftpUtil = new FtpUtil(ftp("secret"), ftpLog);
		File folder = local.newFolder("in");
		// A name that climbs out of the target folder is refused, and nothing is written beside
		// it.
		assertFalse(ftpUtil.downloadFile("/test", folder.getPath(), "../a.txt", ftpLog));
		assertFalse(new File(local.getRoot(), "a.txt").exists());
		// A remote file that does not exist leaves no empty local file behind.
		assertFalse(ftpUtil.downloadFile("/test", folder.getPath(), "missing.txt", ftpLog));
		assertFalse(new File(folder, "missing.txt").exists());
		assertTrue(ftpUtil.deleteFile("b.txt", "/test", ftpLog));
		assertFalse(fileSystem.exists("/test/b.txt"));
		// Unlike getRemoteFileList, listRemoteAllFiles includes directories; b.txt is gone after
		// the delete.
		assertEquals(new HashSet<String>(Arrays.asList("a.txt", "sub")), new HashSet<String>(Arrays.asList(ftpUtil.listRemoteAllFiles(ftpLog))));
		ftpUtil.closeConnect();
	}

	@Test
	public void aMissingRemoteFolderIsNotTheCurrentOne() throws Exception {
		// Puts an a.txt in the home directory, so any call that stayed there after failing to
		// enter /missing would act on it. Each call below must fail instead.
		fileSystem.add(new FileEntry("/a.txt", "root"));
		StringBuilder ftpLog = new StringBuilder();
		FtpUtil ftpUtil = new FtpUtil(ftp("secret"), ftpLog);
		File file = local.newFile("c.txt");
		assertFalse(ftpUtil.deleteFile("a.txt", "/missing", ftpLog));
		assertTrue(fileSystem.exists("/a.txt"));
		assertFalse(ftpLog.toString().contains("文件删除成功"));
		assertFalse(ftpUtil.uploadFile(file.getPath(), "/missing", "c.txt", ftpLog));
		assertFalse(fileSystem.exists("/c.txt"));
		assertFalse(ftpUtil.downloadFile("/missing", local.newFolder("in").getPath(), "a.txt", ftpLog));
		assertNull(ftpUtil.listRemoteFiles("/missing", ftpLog));
		ftpUtil.closeConnect();
	}

	@Test
	public void mainListsTheNamedServer() throws Exception {
		// main takes host, port and password from system properties and prints the file names
		// separated by whitespace. The properties stay set for the rest of the JVM's life.
		System.setProperty("ftp.host", "127.0.0.1");
		System.setProperty("ftp.port", String.valueOf(server.getServerControlPort()));
		System.setProperty("ftp.password", "secret");
		String printed = Printed.by(() -> FtpUtil.main(new String[0]));
		assertEquals(Arrays.asList("a.txt", "b.txt"), Arrays.asList(printed.trim().split("\\s+")));
	}
}
