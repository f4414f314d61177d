/*
 * JUnit tests over several commons helpers: list paging, tree node conversion, JSON binding of a
 * flag, date checks and comparisons, how an action result picks its message, and a json-lib date
 * value processor. Each test builds its own data, so the tests can run in any order.
 */
package ecp.bsp.system.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ecp.bsp.system.commons.dto.ActionException;
import ecp.bsp.system.commons.dto.ActionResult;
import ecp.bsp.system.commons.dto.MenuTreeNodeDTO;
import ecp.bsp.system.commons.dto.PageDTO;
import ecp.bsp.system.commons.dto.TreeNodeDTO;
import ecp.bsp.system.commons.myenum.ExceptionLevelEnum;
import ecp.bsp.system.commons.utils.ActionResultUtil;
import ecp.bsp.system.commons.utils.CollectionUtil;
import ecp.bsp.system.commons.utils.SystemDate;
import ecp.bsp.system.commons.utils.jsonlib.DateJsonValueProcessor;
import ecp.bsp.system.framework.query.data.entity.DynamicGridQueryEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.Test;

public class CommonsTest {

	/**
	 * Sets only the two paging inputs; the totals start at 0 and are filled in by the paging call.
	 */
	private static PageDTO page(int currentPage, int pageSize) {
		PageDTO pageDTO = new PageDTO();
		pageDTO.setCurrentPage(currentPage);
		pageDTO.setPageSize(pageSize);
		return pageDTO;
	}

	@Test
	public void pagesAList() {
		List<Integer> records = new ArrayList<Integer>();
		for (int i = 0; i < 25; i++) {
			records.add(i);
		}
		// Page 2 of size 10 over 25 records starts at index (2-1)*10 = 10, so it holds records 10
		// to 19. The totals become ceil(25/10) = 3 pages and 25 records.
		PageDTO middle = page(2, 10);
		assertEquals(Arrays.asList(10, 11, 12, 13, 14, 15, 16, 17, 18, 19), CollectionUtil.getPageRecordList(records, middle));
		assertEquals(3, middle.getTotalPage());
		assertEquals(25, middle.getTotalSize());
		// The last page holds only the 5 remaining records, 20 to 24.
		assertEquals(Arrays.asList(20, 21, 22, 23, 24), CollectionUtil.getPageRecordList(records, page(3, 10)));
		// A page past the end gives an empty list rather than an exception.
		assertTrue(CollectionUtil.getPageRecordList(records, page(4, 10)).isEmpty());
	}

	@Test
	public void convertsTreeNodesIntoMenuTreeNodes() {
		List<TreeNodeDTO> source = new ArrayList<TreeNodeDTO>(Arrays.asList(new TreeNodeDTO(), new TreeNodeDTO()));
		List<MenuTreeNodeDTO> target = new ArrayList<MenuTreeNodeDTO>();
		// The conversion has to add one target per source node and leave the source list
		// unchanged.
		CollectionUtil.treeNodeDTO2MenuTreeNodeDTO(source, target);
		assertEquals(2, target.size());
		assertEquals(2, source.size());
	}

	@Test
	public void bindsTheEntityFieldFlagFromJson() {
		// The JSON key isEntityField has to bind, through JSONObject.toBean, to the property read
		// by getIsEntityField.
		DynamicGridQueryEntity entity = (DynamicGridQueryEntity) JSONObject.toBean(JSONObject.fromObject("{\"isEntityField\":false}"),
				DynamicGridQueryEntity.class);
		assertFalse(entity.getIsEntityField());
	}

	@Test
	public void checksAndComparesDates() {
		// 2024 is a leap year, so February 29 is valid; 2023 is not a leap year, and month 13 does
		// not exist.
		assertTrue(SystemDate.isDate("2024-02-29"));
		assertFalse(SystemDate.isDate("2023-02-29"));
		assertFalse(SystemDate.isDate("2023-13-01"));
		// Unpadded months and days are accepted, and dates are compared as dates: compared as
		// text, "2020-1-5" would sort after "2020-01-10".
		assertTrue(SystemDate.dateComp("2020-1-5", "2020-01-10") < 0);
		assertTrue(SystemDate.dateComp("2021-01-01", "2020-12-31") > 0);
		// An empty date gives -1 rather than an exception.
		assertEquals(-1, SystemDate.dateComp("", "2020-12-31"));
		// The three-argument form checks a range that includes both ends: the first and last days
		// match, and the day after does not.
		assertTrue(SystemDate.dateComp("2020-01-01", "2020-01-01", "2020-01-31"));
		assertTrue(SystemDate.dateComp("2020-01-31", "2020-01-01", "2020-01-31"));
		assertFalse(SystemDate.dateComp("2020-02-01", "2020-01-01", "2020-01-31"));
	}

	@Test
	public void actionResultShowsOnlyUserLevelMessages() {
		// With no exception set, the result counts as successful and shows the message it was
		// given.
		ActionResult result = ActionResultUtil.getActionResult("key-1", "saved");
		assertTrue(result.getIsSuccessful());
		assertEquals("key-1", result.getEntityKeyValue());
		assertEquals("saved", result.getActionResultMessage());

		ActionException userException = new ActionException();
		userException.setExceptionLevelId(ExceptionLevelEnum.USER_LEVEL.ordinal());
		userException.setExceptionMessage("name taken");
		result.setActionException(userException);
		// Setting an exception turns the result into a failure; a user-level exception shows its
		// own message.
		assertFalse(result.getIsSuccessful());
		assertEquals("name taken", result.getActionResultMessage());

		ActionException systemException = new ActionException();
		systemException.setExceptionLevelId(ExceptionLevelEnum.SYSTEM_LEVEL.ordinal());
		systemException.setExceptionMessage("connection refused");
		result.setActionException(systemException);
		// A system-level exception hides its message behind a fixed notice, so details such as the
		// connection error never reach the user.
		assertEquals("系统异常，请联系管理员.", result.getActionResultMessage());
	}

	/**
	 * Both values carry a time of day, so the assertions show that the processor drops the time
	 * part.
	 */
	public static class DatedBean {
		private Date day = new Date(Timestamp.valueOf("2020-03-04 05:06:07").getTime());
		private Timestamp stamp = Timestamp.valueOf("2021-11-12 13:14:15");

		public Date getDay() {
			return day;
		}

		public Timestamp getStamp() {
			return stamp;
		}
	}

	@Test
	public void dateProcessorWritesDays() {
		JsonConfig jsonConfig = new JsonConfig();
		DateJsonValueProcessor processor = new DateJsonValueProcessor();
		jsonConfig.registerJsonValueProcessor(processor.getClazz(), processor);
		// Timestamp is registered separately so that Timestamp values also go through the same
		// processor.
		jsonConfig.registerJsonValueProcessor(Timestamp.class, processor);
		JSONObject json = JSONObject.fromObject(new DatedBean(), jsonConfig);
		// Both values come out as the day alone, even though each held a time.
		assertEquals("2020-03-04", json.getString("day"));
		assertEquals("2021-11-12", json.getString("stamp"));
	}
}
