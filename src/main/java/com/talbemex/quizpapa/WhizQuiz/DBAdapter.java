/*
 * Wraps one SQLite database that holds quiz questions plus four lookup tables for languages,
 * subjects, categories and difficulties, with insert, update, delete and query helpers. Callers
 * construct the adapter, call open() before any other method so the shared db field is set, and
 * call close() when done. The nested helper creates all five tables on first open and drops and
 * recreates them when the schema version rises. Writes are built from ContentValues keyed by the
 * column constants. Reads return raw cursors, or, for one question, a filled Question.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	public static final String DATABASE_NAME = "WhizQuiz.db";
	/**
	 * Raising this makes the helper run onUpgrade on the next open, dropping every table and its
	 * rows.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_TABLE = "tblQuestions";
	public static final String LANGUAGE_TABLE = "Ltable";
	public static final String SUBJECT_TABLE = "Stable";
	public static final String CATEGORY_TABLE = "Ctable";
	public static final String DIFFICULTY_TABLE = "Dtable";

	private SQLiteDatabase db;
	private final Context context;
	private QuizDBOpenHelper dbHelper;

	// Table Column Question
	public static final String QUESTION_NO = "question_no";
	/**
	 * These *_COLUMN values are positions in the projections of getAllQuestionCursor and
	 * getQuestion, not in the table itself. Reordering those projections without updating them
	 * breaks getQuestion's reads.
	 */
	public static final int QUESTION_NO_COLUMN = 0;
	public static final String QUESTION = "question";
	public static final int QUESTION_COLUMN = 1;
	public static final String OPTION_A = "option_A";
	public static final int OPTION_A_COLUMN = 2;
	public static final String OPTION_B = "option_B";
	public static final int OPTION_B_COLUMN = 3;
	public static final String OPTION_C = "option_C";
	public static final int OPTION_C_COLUMN = 4;
	public static final String OPTION_D = "option_D";
	public static final int OPTION_D_COLUMN = 5;
	public static final String OPTION_CORRECT = "option_correct";
	public static final int OPTION_CORRECT_COLUMN = 6;
	public static final String OPTION_SELECTED = "option_selected";
	public static final int OPTION_SELECTED_COLUMN = 7;

	// Table Column Languages
	static final String LANGUAGE_NO = "_id";
	static final String LANGUAGE = "language";
	static final String LANGUAGE_CODE = "language_code";

	// Table Column Subjects
	static final String SUBJECT_ID = "_id";
	static final String SUBJECT = "subject";
	static final String SUBJECT_CODE = "subject_code";

	// Table Column Category
	static final String CATEGORY_ID = "_id";
	static final String CATEGORY = "category";
	static final String CATEGORY_CODE = "category_code";
	static final String FK_SUBJECT_ID = "subject_id";

	// Table Column Difficulty
	static final String DIFFICULTY_ID = "_id";
	static final String DIFFICULTY = "difficulty";
	static final String DIFFICULTY_CODE = "difficulty_code";
	static final String FK_CATEGORY_ID = "category_id";

	/**
	 * Only question_no is a primary key, so inserting an existing question number fails and insert
	 * returns -1. The lookup tables declare _id as a plain integer, so duplicate ids are accepted
	 * there.
	 */
	private static final String CREATE_QUESTION_TABLE = "create table if not exists "
			+ DATABASE_TABLE
			+ " ("
			+ QUESTION_NO
			+ " integer primary key , "
			+ QUESTION
			+ " text not null, "
			+ OPTION_A
			+ " text, "
			+ OPTION_B
			+ " text, "
			+ OPTION_C
			+ " text, "
			+ OPTION_D
			+ " text, "
			+ OPTION_CORRECT
			+ " text," + OPTION_SELECTED + " text);";

	private static final String CREATE_LANGUAGE_TABLE = "create table if not exists "
			+ LANGUAGE_TABLE
			+ " ("
			+ LANGUAGE_NO
			+ " integer , "
			+ LANGUAGE
			+ " text not null, "
			+ LANGUAGE_CODE + " text not null);";

	private static final String CREATE_SUBJECT_TABLE = "create table if not exists "
			+ SUBJECT_TABLE
			+ " ("
			+ SUBJECT_ID
			+ " integer, "
			+ SUBJECT
			+ " text not null, "
			+ SUBJECT_CODE + " text not null);";

	/**
	 * subject_id here and category_id in the difficulty table have no REFERENCES clause, so SQLite
	 * does not check that they match an existing row. The by-subject and by-category queries rely
	 * on callers storing matching ids.
	 */
	private static final String CREATE_CATEGORY_TABLE = "create table if not exists "
			+ CATEGORY_TABLE
			+ " ( "
			+ CATEGORY_ID
			+ " integer, "
			+ CATEGORY
			+ " text not null, "
			+ CATEGORY_CODE
			+ " text not null, "
			+ FK_SUBJECT_ID + " integer);";
	private static final String CREATE_DIFFICULTY_TABLE = "create table if not exists "
			+ DIFFICULTY_TABLE
			+ " ("
			+ DIFFICULTY_ID
			+ " integer,"
			+ DIFFICULTY
			+ " text not null,"
			+ DIFFICULTY_CODE
			+ " text not null,"
			+ FK_CATEGORY_ID
			+ " integer);";

	public DBAdapter(Context _context) {
		this.context = _context;
		dbHelper = new QuizDBOpenHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	/**
	 * Every exception is swallowed, including the NullPointerException when open() was never
	 * called, so close() can be called unconditionally.
	 */
	public void close() {
		try {
			db.close();
		} catch (Exception e) {
		}
	}

	/**
	 * If the writable open throws SQLiteException, the database is reopened read-only. open()
	 * still returns normally, but later inserts, updates and deletes then fail.
	 */
	public synchronized void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}

	/* Insert the questions to database */
	public long insertQuestion(Question question) {
		ContentValues newQuestionValues = new ContentValues();
		newQuestionValues.put(QUESTION_NO, question.getQuestionNo());
		newQuestionValues.put(QUESTION, question.getQuestion());
		newQuestionValues.put(OPTION_A, question.getOptionA());
		newQuestionValues.put(OPTION_B, question.getOptionB());
		newQuestionValues.put(OPTION_C, question.getOptionC());
		newQuestionValues.put(OPTION_D, question.getOptionD());
		newQuestionValues.put(OPTION_CORRECT, question.getOptionCorrect());
		newQuestionValues.put(OPTION_SELECTED, question.getOptionSelected());
		// Returns the new row id, or -1 when the insert fails, as with a duplicate question
		// number.
		return db.insert(DATABASE_TABLE, null, newQuestionValues);
	}

	public long insertLanguage(Languages language) {

		ContentValues newLanguageValues = new ContentValues();
		newLanguageValues.put(LANGUAGE_NO, language.getLanguageNo());
		newLanguageValues.put(LANGUAGE, language.getLanguage());
		newLanguageValues.put(LANGUAGE_CODE, language.getLanguageCode());
		return db.insert(LANGUAGE_TABLE, null, newLanguageValues);
	}

	public long insertSubject(Subjects subject) {
		ContentValues newSubjectValues = new ContentValues();
		newSubjectValues.put(SUBJECT_ID, subject.getSubjectId());
		newSubjectValues.put(SUBJECT, subject.getSubject());
		newSubjectValues.put(SUBJECT_CODE, subject.getSubjectCode());
		return db.insert(SUBJECT_TABLE, null, newSubjectValues);
	}

	public long insertCategory(Category category, Subjects subject) {
		ContentValues newCategoryValues = new ContentValues();
		newCategoryValues.put(CATEGORY_ID, category.getCategoryId());
		newCategoryValues.put(CATEGORY, category.getCategory());
		newCategoryValues.put(CATEGORY_CODE, category.getCategoryCode());
		// The foreign key comes from the subject argument rather than the category, which is what
		// links this row under that subject.
		newCategoryValues.put(FK_SUBJECT_ID, subject.getSubjectId());
		return db.insert(CATEGORY_TABLE, null, newCategoryValues);
	}

	public long insertDifficulty(Difficulty difficulty, Category category) {
		ContentValues newDifficultyValues = new ContentValues();
		newDifficultyValues.put(DIFFICULTY_ID, difficulty.getDifficultyId());
		newDifficultyValues.put(DIFFICULTY, difficulty.getDifficulty());
		newDifficultyValues.put(DIFFICULTY_CODE, difficulty.getDifficultyCode());
		newDifficultyValues.put(FK_CATEGORY_ID, category.getCategoryId());
		return db.insert(DIFFICULTY_TABLE, null, newDifficultyValues);
	}

	/* Remove a question based on its number */
	public boolean removeQuestion(long _rowIndex) {
		// Returns true when at least one row with that number was deleted, and false when none
		// matched.
		return db.delete(DATABASE_TABLE, QUESTION_NO + "=" + _rowIndex, null) > 0;
	}

	/**
	 * Empties the named table but keeps its schema, unlike deleteQuestionTable, which drops the
	 * table so that createQuestionTable must run before the next insert.
	 */
	public void deleteTable(String TABLE_NAME) {
		db.execSQL("delete from " + TABLE_NAME);
		Log.i("whizquiz", "the deleting rows from " + TABLE_NAME + " TABLE");
	}

	// Setting the selected option for the particular question
	public boolean setSelectedOption(long _rowIndex, String _src) {

		ContentValues newValue = new ContentValues();
		// Surrounding spaces are stripped before storing. A null _src throws NullPointerException
		// at trim(), so clearing a selection needs an empty string.
		newValue.put(OPTION_SELECTED, _src.trim());
		// Returns false when no question has that number, since update then reports zero rows
		// changed.
		return db.update(DATABASE_TABLE, newValue, QUESTION_NO + "=" + _rowIndex,
				null) > 0;
	}

	/**
	 * Each query method returns an open cursor that the caller must close. Here the column order
	 * matches the *_COLUMN constants.
	 */
	public Cursor getAllQuestionCursor() {
		return db.query(DATABASE_TABLE, new String[] {
				QUESTION_NO, QUESTION,
				OPTION_A,
				OPTION_B,
				OPTION_C,
				OPTION_D,
				OPTION_CORRECT,
				OPTION_SELECTED }, null, null, null, null, null);
	}

	public Cursor getAllLanguageCursor() {
		return db.query(LANGUAGE_TABLE, new String[] {
				LANGUAGE_NO, LANGUAGE,
				LANGUAGE_CODE }, null, null, null, null, null);
	}

	public Cursor getAllSubjectCursor() {
		return db.query(SUBJECT_TABLE, new String[] {
				SUBJECT_ID, SUBJECT,
				SUBJECT_CODE }, null, null, null, null, null);
	}

	public Cursor getAllCategoryCursor() {
		return db.query(CATEGORY_TABLE, new String[] {
				CATEGORY_ID, CATEGORY,
				CATEGORY_CODE,
				FK_SUBJECT_ID }, null, null, null, null, null);
	}

	/**
	 * Unlike getDifficultyCursorByCategory, this projection leaves out category_id, so the cursor
	 * has three columns instead of four.
	 */
	public Cursor getAllDifficultyCursor() {
		return db.query(DIFFICULTY_TABLE, new String[] {
				DIFFICULTY_ID, DIFFICULTY,
				DIFFICULTY_CODE }, null, null, null, null, null);
	}

	/**
	 * An id with no matching categories yields an empty cursor rather than an error.
	 */
	public Cursor getCategoryCursorBySubject(long _subject_id) {
		return db.query(CATEGORY_TABLE, new String[] {
				CATEGORY_ID, CATEGORY,
				CATEGORY_CODE,
				FK_SUBJECT_ID }, FK_SUBJECT_ID + "=" + _subject_id, null, null,
				null, null);
	}

	public Cursor getDifficultyCursorByCategory(long _category_id) {
		return db.query(DIFFICULTY_TABLE, new String[] {
				DIFFICULTY_ID, DIFFICULTY,
				DIFFICULTY_CODE,
				FK_CATEGORY_ID }, FK_CATEGORY_ID + "=" + _category_id, null,
				null, null, null);
	}

	/**
	 * Runs a DISTINCT query over just the number and text columns. On success the cursor is
	 * already on its first row and the caller must close it. When nothing matches, the cursor is
	 * closed before SQLException is thrown.
	 */
	public Cursor setCursorToQuestion(long _rowIndex) throws SQLException {
		Cursor result = db.query(true, DATABASE_TABLE, new String[] {
				QUESTION_NO, QUESTION },
				QUESTION_NO + "=" + _rowIndex, null, null, null, null, null);
		if ((result.getCount() == 0) || !result.moveToFirst()) {
			result.close();
			throw new SQLException("No Question found for row: " + _rowIndex);
		}
		return result;
	}

	public Question getQuestion(long _rowIndex) throws SQLException {

		Cursor cursor = db.query(true, DATABASE_TABLE, new String[] {
				QUESTION_NO, QUESTION,
				OPTION_A,
				OPTION_B,
				OPTION_C,
				OPTION_D,
				OPTION_CORRECT,
				OPTION_SELECTED }, QUESTION_NO + "=" + _rowIndex,
				null, null, null, null, null);

		// A missing number raises android.database.SQLException instead of returning null, so
		// callers must catch it.
		if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			cursor.close();
			throw new SQLException("No Question found for row: " + _rowIndex);
		}

		Question question = new Question();
		// Reads by index: question_no is 0 and option_selected is 7, matching the projection
		// above.
		question.setQuestionNo(cursor.getInt(QUESTION_NO_COLUMN));
		question.setQuestion(cursor.getString(QUESTION_COLUMN));
		question.setOptionA(cursor.getString(OPTION_A_COLUMN));
		question.setOptionB(cursor.getString(OPTION_B_COLUMN));
		question.setOptionC(cursor.getString(OPTION_C_COLUMN));
		question.setOptionD(cursor.getString(OPTION_D_COLUMN));
		question.setOptionCorrect(cursor.getString(OPTION_CORRECT_COLUMN));
		question.setOptionSelected(cursor.getString(OPTION_SELECTED_COLUMN));
		cursor.close();
		return question;
	}

	/**
	 * Each create method uses CREATE TABLE IF NOT EXISTS, so running it on an existing table
	 * leaves that table and its rows unchanged. This is how the questions table comes back after
	 * deleteQuestionTable.
	 */
	public void createQuestionTable() {
		db.execSQL(CREATE_QUESTION_TABLE);
	}

	public void createLanguageTable() {
		db.execSQL(CREATE_LANGUAGE_TABLE);
	}

	public void createSubjectTable() {
		db.execSQL(CREATE_SUBJECT_TABLE);
	}

	public void createCategoryTable() {
		db.execSQL(CREATE_CATEGORY_TABLE);
	}

	public void createDifficultyTable() {
		db.execSQL(CREATE_DIFFICULTY_TABLE);
	}

	public void deleteQuestionTable() {
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
	}

	private static class QuizDBOpenHelper extends SQLiteOpenHelper {
		public QuizDBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		// Called when no database exists in disk and the helper class needs
		// to create a new one.
		@Override
		public void onCreate(SQLiteDatabase _db) {
			// Runs only when the database file is first created. Statement order does not matter
			// because no table references another.
			_db.execSQL(CREATE_QUESTION_TABLE);
			_db.execSQL(CREATE_LANGUAGE_TABLE);
			_db.execSQL(CREATE_SUBJECT_TABLE);
			_db.execSQL(CREATE_CATEGORY_TABLE);
			_db.execSQL(CREATE_DIFFICULTY_TABLE);
		}

		// Called when there is a database version mismatch meaning that
		// the version of the database on disk needs to be upgraded to
		// the current version.
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			// Log the version upgrade.
			Log.w("TaskDBAdapter", "Upgrading from version " + _oldVersion + " to "
					+ _newVersion + ", which will destroy all old data");
			// Drop the old tables.
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			// The lookup tables are dropped along with the questions, so languages, subjects,
			// categories and difficulties must all be inserted again after an upgrade.
			_db.execSQL("DROP TABLE IF EXISTS " + LANGUAGE_TABLE);
			_db.execSQL("DROP TABLE IF EXISTS " + SUBJECT_TABLE);
			_db.execSQL("DROP TABLE IF EXISTS " + CATEGORY_TABLE);
			_db.execSQL("DROP TABLE IF EXISTS " + DIFFICULTY_TABLE);
			// Create new ones.
			onCreate(_db);
		}
	}
}
