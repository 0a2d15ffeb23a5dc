package database;

/** A database that logs its queries. */
public class QueryLoggingDatabase {
}
