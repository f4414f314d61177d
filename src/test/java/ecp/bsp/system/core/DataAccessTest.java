/*
 * Integration tests that run the DAO layer against the database set up by the Spring context. The
 * class is @Transactional, so the Spring test runner rolls back each test's database changes when
 * the test ends. Before each test, insertModes empties PMS_MAIL_MODE and inserts three mail modes,
 * alpha, beta and gamma, with types "1", "2" and "3"; every expected result below relies on
 * exactly those rows. The nested classes give the tests access to protected BaseDAO and
 * MssqlBaseDAO calls and a DTO to map result rows onto. The MSSQL tests manage their own
 * transaction through a separate transaction manager, and the last test registers a combobox
 * provider bean by name.
 */
package ecp.bsp.system.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ecp.bsp.caller.CallerModeEntity;
import ecp.bsp.system.commons.dto.CriteriaConditionEntity;
import ecp.bsp.system.commons.dto.CriteriaOrderEntity;
import ecp.bsp.system.commons.myenum.OperatorEnum;
import ecp.bsp.system.framework.component.dao.ParamSettingDAO;
import ecp.bsp.system.framework.component.data.dto.ComboboxNodeDTO;
import ecp.bsp.system.framework.component.impl.ComponentCreatorDataProvider;
import ecp.bsp.system.framework.component.impl.ComponentCreatorDataService;
import ecp.bsp.system.framework.mail.data.entity.MailModeEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.dao.DataAccessException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:configs/spring/applicationContext.xml")
@Transactional
public class DataAccessTest {

	/** A caller's DAO, reaching BaseDAO's protected SQL calls. */
	public static class SqlDAO extends BaseDAO {
		/**
		 * The test reads each element as a Map keyed by the lower-case column name.
		 */
		public List<?> rows(String sql, Object[] parameter) {
			return query(sql, parameter);
		}

		/**
		 * Returns the number of affected rows; runsSqlAndMapsRows expects 1 when a single row
		 * matches.
		 */
		public int execute(String sql, Object[] parameter) throws Exception {
			return excuteSQL(sql, parameter);
		}
	}

	/**
	 * Exposes the class-typed query of MssqlBaseDAO; the tests call its inherited insert,
	 * getEntity, delete and getTotalCount directly.
	 */
	public static class MssqlDAO extends MssqlBaseDAO {
		public List<?> rows(String sql, Class<?> myClass) {
			return query(sql, myClass);
		}
	}

	/**
	 * Row-mapping target whose property types let the tests check column conversion: 7.0 must
	 * arrive as Integer 7, and 3000000000.0 as a Long, since it is larger than Integer.MAX_VALUE.
	 */
	public static class ModeRow extends BaseDTO {
		private String mailModeName;
		private Integer wholeCount;
		private Double amount;
		private Date madeAt;
		private Long bigCount;

		public String getMailModeName() {
			return mailModeName;
		}

		public void setMailModeName(String mailModeName) {
			this.mailModeName = mailModeName;
		}

		public Integer getWholeCount() {
			return wholeCount;
		}

		public void setWholeCount(Integer wholeCount) {
			this.wholeCount = wholeCount;
		}

		public Double getAmount() {
			return amount;
		}

		public void setAmount(Double amount) {
			this.amount = amount;
		}

		public Date getMadeAt() {
			return madeAt;
		}

		public void setMadeAt(Date madeAt) {
			this.madeAt = madeAt;
		}

		public Long getBigCount() {
			return bigCount;
		}

		public void setBigCount(Long bigCount) {
			this.bigCount = bigCount;
		}
	}

	@Resource
	private ParamSettingDAO paramSettingDAO;

	@Resource
	private ConfigurableApplicationContext context;

	@Resource
	private PlatformTransactionManager mssqlTransactionManager;

	/**
	 * Created with new, so Spring does not manage it; insertModes autowires it before it is used.
	 */
	private SqlDAO sqlDAO = new SqlDAO();

	/**
	 * Rebuilt before each test; insert sets their ids, which later tests pass to getEntity and
	 * delete.
	 */
	private MailModeEntity alpha, beta, gamma;

	private static MailModeEntity mode(String name, String type) {
		MailModeEntity entity = new MailModeEntity();
		entity.setMailModeName(name);
		entity.setMailModeType(type);
		// Every row starts with the description "test", so writesAndDeletesEntities can count the
		// rows that update changed to "changed".
		entity.setMailModeDesc("test");
		return entity;
	}

	@Before
	public void insertModes() throws Exception {
		// Must happen before execute, because an unwired DAO has no database access.
		context.getAutowireCapableBeanFactory().autowireBean(sqlDAO);
		// Clears any existing rows so that counts such as 3 hold; the delete is rolled back with
		// the test.
		sqlDAO.execute("DELETE FROM PMS_MAIL_MODE", new Object[0]);
		alpha = mode("alpha", "1");
		beta = mode("beta", "2");
		gamma = mode("gamma", "3");
		// Uses both the single-entity and the list overload of insert, so every test exercises
		// both.
		paramSettingDAO.insert(alpha);
		paramSettingDAO.insert(Arrays.asList(beta, gamma));
	}

	/**
	 * Builds one condition and one order on mailModeName. The like operator filters on
	 * mailModeName and every other operator filters on mailModeType. The value is a single object,
	 * or an Object[] for in and between. Names come back in query order.
	 */
	private List<String> names(OperatorEnum operator, Object value, String orderType) throws Exception {
		CriteriaConditionEntity condition = new CriteriaConditionEntity();
		condition.setName(operator == OperatorEnum.like ? "mailModeName" : "mailModeType");
		condition.setOperator(operator);
		condition.setValue(value);
		CriteriaOrderEntity order = new CriteriaOrderEntity();
		order.setName("mailModeName");
		order.setType(orderType);
		List<String> names = new ArrayList<String>();
		for (Object entity : paramSettingDAO.queryByCriteria(MailModeEntity.class, new CriteriaConditionEntity[] {condition},
				new CriteriaOrderEntity[] {order})) {
			names.add(((MailModeEntity) entity).getMailModeName());
		}
		return names;
	}

	@Test
	public void queriesByEachOperatorAndOrder() throws Exception {
		// The types compare as the strings "1" to "3": lt "2" keeps only alpha, le "2" adds beta,
		// and ge "2" in descending order gives gamma then beta.
		assertEquals(Arrays.asList("beta"), names(OperatorEnum.like, "et", "asc"));
		assertEquals(Arrays.asList("alpha"), names(OperatorEnum.lt, "2", "asc"));
		assertEquals(Arrays.asList("alpha", "beta"), names(OperatorEnum.le, "2", "asc"));
		assertEquals(Arrays.asList("gamma"), names(OperatorEnum.gt, "2", "asc"));
		assertEquals(Arrays.asList("gamma", "beta"), names(OperatorEnum.ge, "2", "desc"));
		assertEquals(Arrays.asList("beta"), names(OperatorEnum.eq, "2", "asc"));
		assertEquals(Arrays.asList("gamma", "alpha"), names(OperatorEnum.in, new Object[] {"1", "3"}, "desc"));
		assertEquals(Arrays.asList("alpha", "beta"), names(OperatorEnum.between, new Object[] {"1", "2"}, "asc"));
		// Compared as a set, so this only checks that the upper-case order type "DESC" is accepted
		// and that ge "1" keeps all three rows.
		assertEquals(new HashSet<String>(Arrays.asList("alpha", "beta", "gamma")),
				new HashSet<String>(names(OperatorEnum.ge, "1", "DESC")));
	}

	@Test
	public void getsEntitiesByKeyAndFilters() {
		assertEquals("beta", paramSettingDAO.getEntity(MailModeEntity.class, beta.getId()).getMailModeName());
		// A null key or a blank key gives null instead of an error.
		assertNull(paramSettingDAO.getEntity(MailModeEntity.class, (Object) null));
		assertNull(paramSettingDAO.getEntity(MailModeEntity.class, " "));
		assertEquals("gamma", paramSettingDAO.getEntity(MailModeEntity.class, "mailModeType", "3").getMailModeName());
		assertEquals("alpha", paramSettingDAO.getEntity(MailModeEntity.class, new String[] {"mailModeName", "mailModeType"},
				new Object[] {"alpha", "1"}).getMailModeName());
		assertNull(paramSettingDAO.getEntity(MailModeEntity.class, new String[] {"mailModeName", "mailModeType"},
				new Object[] {"alpha", "2"}));
		// Two field names with only one value yields an empty list.
		assertTrue(paramSettingDAO.getEntityList(MailModeEntity.class, new String[] {"mailModeName", "mailModeType"},
				new Object[] {"alpha"}, null).isEmpty());
		assertTrue(paramSettingDAO.getEntityList(MailModeEntity.class, "mailModeName", " ", null).isEmpty());
		// A null filter returns every row.
		assertEquals(3, paramSettingDAO.getEntityList(MailModeEntity.class, null).size());
	}

	@Test
	public void writesAndDeletesEntities() throws Exception {
		beta.setMailModeDesc("changed");
		paramSettingDAO.update(beta);
		alpha.setMailModeDesc("changed");
		gamma.setMailModeDesc("changed");
		paramSettingDAO.update(Arrays.asList(alpha, gamma));
		// Counts rows from both the single update and the list update, so all 3 must show the new
		// description.
		assertEquals(3, paramSettingDAO.getTotalCount("SELECT COUNT(*) FROM PMS_MAIL_MODE WHERE MAIL_MODE_DESC = ?",
				new Object[] {"changed"}));
		// Null parameters are accepted for a query that has no placeholders.
		assertEquals(3, paramSettingDAO.getTotalCount("SELECT COUNT(*) FROM PMS_MAIL_MODE", null));

		paramSettingDAO.delete(alpha);
		paramSettingDAO.delete(Arrays.asList(beta));
		// Deleting an id that matches no row does not throw.
		paramSettingDAO.delete(MailModeEntity.class, "no-such-id");
		paramSettingDAO.delete(MailModeEntity.class, gamma.getId());
		assertTrue(paramSettingDAO.getParamList(MailModeEntity.class).isEmpty());
	}

	@Test
	public void runsSqlAndMapsRows() throws Exception {
		assertEquals(1, sqlDAO.execute("UPDATE PMS_MAIL_MODE SET MAIL_MODE_DESC = ? WHERE MAIL_MODE_NAME = ?",
				new Object[] {"picked", "beta"}));
		List<?> rows = sqlDAO.rows("SELECT MAIL_MODE_NAME FROM PMS_MAIL_MODE WHERE MAIL_MODE_DESC = ?", new Object[] {"picked"});
		assertEquals("beta", ((Map<?, ?>) rows.get(0)).get("mail_mode_name"));

		// Literal columns are aliased to upper-case, underscore forms of ModeRow property names,
		// and the mapping fills the properties from those names.
		List<ModeRow> mapped = paramSettingDAO.getParamList("SELECT MAIL_MODE_NAME, 7.0 AS WHOLE_COUNT, 12.50 AS AMOUNT, 3000000000.0 AS BIG_COUNT, "
				+ "TIMESTAMP '2020-01-02 03:04:05' AS MADE_AT FROM PMS_MAIL_MODE WHERE MAIL_MODE_TYPE = '2'", ModeRow.class);
		assertEquals(1, mapped.size());
		assertEquals("beta", mapped.get(0).getMailModeName());
		assertEquals(Integer.valueOf(7), mapped.get(0).getWholeCount());
		assertEquals(Double.valueOf(12.5), mapped.get(0).getAmount());
		// Compares epoch milliseconds, so it does not matter whether the field holds a Timestamp
		// or a plain Date.
		assertEquals(Timestamp.valueOf("2020-01-02 03:04:05").getTime(), mapped.get(0).getMadeAt().getTime());
		assertEquals(Long.valueOf(3000000000L), mapped.get(0).getBigCount());

		// A value that cannot convert, such as 'x' into an Integer field, must raise an exception
		// rather than drop the row.
		try {
			paramSettingDAO.getParamList("SELECT 'x' AS WHOLE_COUNT", ModeRow.class);
			fail("a row that cannot be mapped was dropped");
		} catch (RuntimeException expected) {
		}
		// SQL errors must surface as Spring's DataAccessException.
		try {
			sqlDAO.rows("SELECT NO_SUCH_COLUMN FROM PMS_MAIL_MODE", new Object[0]);
			fail("a failed query gave rows");
		} catch (DataAccessException expected) {
		}
	}

	@Test
	public void listsParamsInEachForm() {
		// Results are ordered by mailModeType ascending, which gives alpha, beta, gamma.
		List<MailModeEntity> ordered = paramSettingDAO.getParamList(MailModeEntity.class, "mailModeType");
		assertEquals(Arrays.asList("alpha", "beta", "gamma"), Arrays.asList(ordered.get(0).getMailModeName(),
				ordered.get(1).getMailModeName(), ordered.get(2).getMailModeName()));
		assertEquals(3, paramSettingDAO.getParamList(MailModeEntity.class).size());
		assertEquals("gamma", paramSettingDAO.getParamList(MailModeEntity.class, new String[] {"mailModeType"},
				new Object[] {"3"}).get(0).getMailModeName());
	}

	@Test
	public void mssqlDAOWritesItsOwnDatabase() {
		final MssqlDAO mssqlDAO = new MssqlDAO();
		context.getAutowireCapableBeanFactory().autowireBean(mssqlDAO);
		// Runs the whole body in one MSSQL transaction marked rollback-only, so the inserted row
		// never persists. Checked exceptions are wrapped because doInTransaction cannot throw
		// them.
		new TransactionTemplate(mssqlTransactionManager).execute(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				status.setRollbackOnly();
				try {
					CallerModeEntity delta = new CallerModeEntity();
					delta.setName("delta");
					delta.setType("4");
					mssqlDAO.insert(delta);
					assertEquals("delta", mssqlDAO.getEntity(CallerModeEntity.class, "type", "4").getName());
					// The test expects CallerModeEntity rows to be stored in PMS_MAIL_MODE, keyed
					// by MAIL_MODE_ID.
					String count = "SELECT COUNT(*) FROM PMS_MAIL_MODE WHERE MAIL_MODE_ID = ?";
					assertEquals(1, mssqlDAO.getTotalCount(count, new Object[] {delta.getId()}));
					mssqlDAO.delete(CallerModeEntity.class, "no-such-id");
					mssqlDAO.delete(CallerModeEntity.class, delta.getId());
					assertEquals(0, mssqlDAO.getTotalCount(count, new Object[] {delta.getId()}));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return null;
			}
		});
	}

	@Test
	public void mssqlDAOMapsRowsAndReportsFailures() {
		MssqlDAO mssqlDAO = new MssqlDAO();
		context.getAutowireCapableBeanFactory().autowireBean(mssqlDAO);
		// Only reads, so this test needs no transaction template.
		assertEquals(Long.valueOf(3000000000L), ((ModeRow) mssqlDAO.rows("SELECT 3000000000.0 AS BIG_COUNT", ModeRow.class).get(0)).getBigCount());
		assertEquals(1, mssqlDAO.getTotalCount("SELECT 1", null));
		try {
			mssqlDAO.rows("SELECT 'x' AS WHOLE_COUNT", ModeRow.class);
			fail("a row that cannot be mapped was dropped");
		} catch (RuntimeException expected) {
		}
		try {
			// Passes a null target class; the SQL error must still surface as a
			// DataAccessException.
			mssqlDAO.rows("SELECT NO_SUCH_COLUMN FROM PMS_MAIL_MODE", null);
			fail("a failed query gave rows");
		} catch (DataAccessException expected) {
		}
	}

	/**
	 * Supplies two nodes, red and green. The ids 1 and 2 come from the list size before each add,
	 * and createComboboxData turns the nodes into maps with "id" and "text" keys.
	 */
	public static class ColorProvider extends ComponentCreatorDataProvider<Integer> {
		@Override
		public List<? extends Object> getDTOS() {
			List<ComboboxNodeDTO<Integer>> nodes = new ArrayList<ComboboxNodeDTO<Integer>>();
			for (String color : new String[] {"red", "green"}) {
				ComboboxNodeDTO<Integer> node = new ComboboxNodeDTO<Integer>();
				node.setId(nodes.size() + 1);
				node.setText(color);
				nodes.add(node);
			}
			return createComboboxData(nodes);
		}
	}

	@Test
	public void servesComboboxDataByProviderName() {
		// Spring caches the context between tests, and registerSingleton fails on a name that is
		// already taken, so the bean is registered only once.
		if (!context.containsBean("colorProvider")) {
			context.getBeanFactory().registerSingleton("colorProvider", new ColorProvider());
		}
		List<Map<String, Object>> combobox = ComponentCreatorDataService.getComboboxDTOS("colorProvider");
		assertEquals(2, combobox.size());
		assertEquals(1, combobox.get(0).get("id"));
		assertEquals("red", combobox.get(0).get("text"));
		assertEquals("green", combobox.get(1).get("text"));
		// Looking up the same provider through getDTOS must give the same list.
		assertEquals(combobox, ComponentCreatorDataService.getDTOS("colorProvider"));
	}
}
