/*
 * Robolectric tests of the starter database wrapper tgdb and its helper classes. They append a
 * record and update it through a record set, and check what the query helpers return for no rows
 * and for bad SQL. They also add a missing column through the catalog classes and read back a
 * global property.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The database as the program's start opens it: starter._tgd. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private tgdb db;

	@Before
	public void start() {
		Harness.start();
		db = starter._tgd;
	}

	@Test
	public void appendedRecordReadsBackAndUpdates() throws Exception {
		// The append helper is tied to a table; addnew starts an empty record, setfield fills it,
		// and append returns the new tguniquefield.
		tgappenddata add = db._gettgappenddata("Sales");
		add._addnew();
		add._setfield("name", "Νίκος");
		add._setfield("active", 1);
		int id = add._append();
		assertTrue(id > 0);
		// The table name is passed along with the query so that the record set can write changes
		// back to Sales.
		tgrecordset rs = db._gettgrecordset("select tguniquefield, name from Sales where tguniquefield = " + id, "Sales");
		assertEquals(1, rs._recordcount());
		assertEquals("Νίκος", rs._getfield("name"));
		rs._setfield("name", "Μαρία");
		// The update is keyed on the record's unique field and reports success as true.
		assertTrue(rs._update(rs._uniquefield()));
		assertEquals("Μαρία", db._executeone("select name from Sales where tguniquefield = " + id));
	}

	@Test
	public void executeOneGivesEmptyForNoRowAndRunsUpdates() throws Exception {
		// A query with no matching row gives "".
		assertEquals("", db._executeone("select name from Sales where tguniquefield = -5"));
		db._executesql("insert into Sales (name, active) values ('Α', 0)");
		// _executeone also runs a statement that returns no rows, giving "".
		assertEquals("", db._executeone("update Sales set active = 1 where name = 'Α'"));
		assertEquals("1", db._executeone("select active from Sales where name = 'Α'"));
	}

	@Test
	public void badSqlGivesFalseAndAnUninitialisedCursor() throws Exception {
		// Bad SQL makes _executesql return false and _getcursor return an uninitialised cursor.
		assertFalse(db._executesql("insert into NoSuchTable values (1)"));
		assertFalse(db._getcursor("select nothing from NoSuchTable").IsInitialized());
	}

	@Test
	public void catalogAddsTheColumnATableLacks() throws Exception {
		assertFalse(db._checkfield("Sales", "nickname"));
		tgsqltablece table = new tgsqltablece();
		table._initialize(starter.processBA, "Sales", false);
		table._appendcolumn("nickname", (short) 0, false, false);
		tgsqlcatalogce catalog = new tgsqlcatalogce();
		catalog._initialize(starter.processBA, db);
		// Appending a table that already exists adds the column it lacks, which _checkfield then
		// finds.
		catalog._appendtable(table);
		assertTrue(db._checkfield("Sales", "nickname"));
	}

	@Test
	public void globalPropertyReadsBack() throws Exception {
		// A property that was never set reads as "".
		assertEquals("", db._getglobalproperty("lastbox"));
		db._setglobalproperty("lastbox", "42");
		assertEquals("42", db._getglobalproperty("lastbox"));
	}
}
