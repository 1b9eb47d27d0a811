/*
 * Extends greenDAO's QueryBuilder so that build() can assemble the select SQL through the parent's
 * private methods and fields by reflection, rewrite LIKE placeholders, and then create the Query
 * itself. The where override and the factory return this subclass, so the escapeLike flag stays
 * reachable in chained calls.
 */
package app.db.helper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class QueryBuilderHelper<T> extends QueryBuilder<T>{

    // While false, every "LIKE ?" in the built SQL gets an ESCAPE '/' clause.
    public boolean escapeLike = false;

    public QueryBuilderHelper(AbstractDao<T, ?> dao) {
        super(dao);
    }


    public static <T2> QueryBuilderHelper<T2> internalCreate(AbstractDao<T2, ?> dao) {
        return new QueryBuilderHelper<>(dao);
    }


    public void setEscapeLike(boolean escapeLike) {
        this.escapeLike = escapeLike;
    }

    /**
     * Builds the query through the private members of {@link QueryBuilder}, so the SQL can be
     * adjusted before the {@link Query} is created.
     */
    @Override
    public Query<T> build() {
        try {
            Method createSelectBuilderMethod = QueryBuilder.class.getDeclaredMethod("createSelectBuilder");
            createSelectBuilderMethod.setAccessible(true);
            StringBuilder builder = (StringBuilder) createSelectBuilderMethod.invoke(this);

            // Limit and then offset are appended, in this order, to the same builder. Each call
            // returns the index that Query.create receives for that parameter.
            Method limit = QueryBuilder.class.getDeclaredMethod("checkAddLimit", StringBuilder.class);
            limit.setAccessible(true);
            int limitIndex = (int) limit.invoke(this, builder);

            Method offset = QueryBuilder.class.getDeclaredMethod("checkAddOffset", StringBuilder.class);
            offset.setAccessible(true);
            int offsetIndex = (int) offset.invoke(this, builder);

            String sql = builder.toString();

            Method  create = Query.class.getDeclaredMethod("create",
                    AbstractDao.class,
                    String.class,
                    Object[].class,
                    int.class,
                    int.class);
            create.setAccessible(true);

            Field dao = QueryBuilder.class.getDeclaredField("dao");
            dao.setAccessible(true);

            Field values = QueryBuilder.class.getDeclaredField("values");
            values.setAccessible(true);

            // The values are read only after the limit and offset steps have run, so they match
            // the finished SQL.
            List<Object> list = (List<Object>)values.get(this);

            if(!escapeLike){
                // This is a plain text replace, so "NOT LIKE ?" is also rewritten. For example,
                // "NAME LIKE ?" becomes "NAME LIKE ? ESCAPE '/' ", and a '/' in the bound value
                // then makes the following % or _ match literally.
                sql = sql.replace("LIKE ?","LIKE ? ESCAPE '/' ");
            }

            Method checkLog = QueryBuilder.class.getDeclaredMethod("checkLog",String.class);
            checkLog.setAccessible(true);
            // The SQL is logged after the ESCAPE rewrite, so the log shows the text that is
            // actually run.
            checkLog.invoke(this,sql);
            return (Query<T>) create.invoke(null, dao.get(this),
                    sql,
                    list.toArray(),
                    limitIndex,
                    offsetIndex);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // This line is reached only after one of the caught reflection failures, whose trace has
        // been printed, so build never returns null.
        throw new RuntimeException("");
    }


    /**
     * Same as {@link QueryBuilder#where}, but returns this builder type for call chaining.
     */
    @Override
    public QueryBuilderHelper<T> where(WhereCondition cond, WhereCondition... condMore) {
        super.where(cond,condMore);
        return this;
    }

    public QueryBuilderHelper(AbstractDao<T, ?> dao, String tablePrefix) {
        super(dao, tablePrefix);
    }
}
