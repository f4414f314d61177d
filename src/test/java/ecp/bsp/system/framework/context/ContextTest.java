/*
 * Tests the context helpers against the shared Spring context: EmailService.main output,
 * ContextBeanFactory bean and column-name lookups, servlet and request attribute access once a web
 * context is started, and PAAUserUtil session access. The class is not transactional, so tests
 * that touch the database empty their tables first.
 */
package ecp.bsp.system.framework.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ecp.bsp.system.Printed;
import ecp.bsp.system.commons.utils.PAAUserUtil;
import ecp.bsp.system.core.BaseDAO;
import ecp.bsp.system.framework.mail.data.dto.ReceiverAccountDTO;
import ecp.bsp.system.framework.mail.data.entity.MailMessageEntity;
import ecp.bsp.system.framework.mail.impl.EmailDAO;
import ecp.bsp.system.framework.mail.impl.EmailService;

import java.util.Collections;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.XmlWebApplicationContext;

import com.eastcompeace.paapermit.ws.SessionAccess;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:configs/spring/applicationContext.xml")
public class ContextTest {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Resource
	private EmailService emailService;

	@Test
	public void emailServiceMainPrintsTheHistorySubjects() throws Exception {
		// Empties both sending tables, so the first run of main prints nothing.
		jdbcTemplate.update("DELETE FROM PMS_EMAIL_SENDING_REVEICER");
		jdbcTemplate.update("DELETE FROM PMS_EMAIL_SENDING_HISTORY");
		assertEquals("", Printed.by(() -> EmailService.main(new String[0])).trim());

		MailMessageEntity message = new MailMessageEntity();
		message.setMailMessageSubject("weekly report");
		message.setMailMessageContext("body");
		ReceiverAccountDTO receiver = new ReceiverAccountDTO();
		receiver.setEmail("a@localhost");
		// After one recorded send, main must print that send's subject.
		emailService.recordHadSendEmailInfo("send-main", null, message, Collections.singletonList(receiver), true, new Date(), "");
		assertEquals("weekly report", Printed.by(() -> EmailService.main(new String[0])).trim());
	}

	@Test
	public void looksUpBeansAndModelColumns() {
		assertSame(emailService, ContextBeanFactory.getBeanByClass(EmailService.class));
		assertSame(emailService, ContextBeanFactory.getBeanByName("emailService"));
		// getBeansOfType returns a map of beans; the EmailDAO bean must be among the BaseDAO
		// beans.
		assertTrue(ContextBeanFactory.getBeansOfType(BaseDAO.class).containsValue(ContextBeanFactory.getBeanByClass(EmailDAO.class)));
		// Maps an entity's field name to its column name; an unknown field or an unknown entity
		// gives null.
		assertEquals("SYNC_ID", ContextBeanFactory.getDBColumnNameByFieldName("FtpSyncHistoryEntity", "syncId"));
		assertEquals("ATTACHMENT_CREATE_ID", ContextBeanFactory.getDBColumnNameByFieldName("AttachmentTempEntity", "attachmentCreateId"));
		assertNull(ContextBeanFactory.getDBColumnNameByFieldName("FtpSyncHistoryEntity", "noSuchField"));
		assertNull(ContextBeanFactory.getDBColumnNameByFieldName("NoSuchEntity", "syncId"));
	}

	@Test
	public void joinsTheWebContainer() {
		// Kept so the finally block can put it back, since refreshing the web context is expected
		// to replace it.
		ContextBeanFactory plain = ContextBeanFactory.instance;
		MockServletContext servletContext = new MockServletContext();
		XmlWebApplicationContext webContext = new XmlWebApplicationContext();
		webContext.setServletContext(servletContext);
		webContext.setConfigLocation("classpath:configs/spring/applicationContext.xml");
		webContext.refresh();
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Binds the mock request to the current thread, so setAttributes and getAttributes reach
		// it.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try {
			assertSame(servletContext, ContextBeanFactory.getServletContext());
			ContextBeanFactory.setAttributes("user", "u1");
			assertEquals("u1", request.getAttribute("user"));
			request.setAttribute("page", "home");
			assertEquals("home", ContextBeanFactory.getAttributes("page"));
		} finally {
			// Unbinds the request, closes the web context and restores the instance, so later
			// tests see the original context.
			RequestContextHolder.resetRequestAttributes();
			webContext.close();
			ContextBeanFactory.instance = plain;
		}
	}

	@Test
	public void signsInThroughTheConfiguredSession() {
		// Built from configuration; the second call must return the same cached object.
		SessionAccess sessionAccess = PAAUserUtil.getSessionAccess();
		assertEquals("http://127.0.0.1:8080/paa", sessionAccess.getStrURL());
		assertEquals("bsp", sessionAccess.getApplication());
		assertEquals("cn", sessionAccess.getLanguage());
		assertSame(sessionAccess, PAAUserUtil.getSessionAccess());
		assertNotNull(PAAUserUtil.getUserLogin("staff01", "secret"));
	}
}
