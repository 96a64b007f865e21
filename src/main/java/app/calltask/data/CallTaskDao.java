/*
 * Declares one method that takes a CallTaskEntity to delete and returns nothing.
 */
package app.calltask.data;

/**
 * The DAO of calltask_table_4, implemented by CallTaskDaoImpl; CallTaskRepository runs the other
 * statements of that implementation.
 */
public interface CallTaskDao {
    void delete(CallTaskEntity task);
}
