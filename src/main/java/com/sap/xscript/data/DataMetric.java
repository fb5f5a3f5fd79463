/*
 * Collects per-component running statistics (call count, total, minimum, maximum) for named
 * operations and renders them as CSV text. Each named factory fixes a metric name and a unit, then
 * goes through getInstance to getMetric. getMetric, under the class lock, looks up or creates the
 * one shared instance for that component and metric in the static statsMap_. Callers feed samples
 * through add, which updates that instance under its own lock. writeAll and logAll render every
 * registered metric with at least one call between BEGIN and END marker lines, and reset and
 * resetAll zero the counters while the instances stay registered.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.DebugConsole;
import com.sap.xscript.core.DoubleFunction;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.LongFunction;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.StringFunction;

public 
class DataMetric {

  /**
   * Counts the sample and adds it to the total, then tracks the range. On the first call since
   * creation or reset, minimum and maximum both take the value, because their zero defaults are
   * not real samples. Example: add(5), add(3), add(9) leaves calls 3, total 17, minimum 3, maximum
   * 9.
   */
  public
    void add( long value ) {
      // Locking on the instance keeps the four counter updates together, so write and reset, which
      // take the same lock, see counters from whole calls only.
      synchronized( this ) {
        setMy_calls( getMy_calls() + 1 );
        setMy_total( getMy_total() + value );

        if( getMy_calls() == 1 ) {
          setMy_minimum( value );
          setMy_maximum( value );
        } else {
          if( value < getMy_minimum() ) {
            setMy_minimum( value );
          }

          if( value > getMy_maximum() ) {
            setMy_maximum( value );
          }
        }
        
        return;
      }
    }

  /**
   * Registers or fetches a metric with unit BYTE; the size factories such as fetchMetadataSize and
   * the result byte counters use it.
   */
  static
    DataMetric byteInstance( String component, String metric ) {
      return DataMetric.getInstance( component, metric, "BYTE" );    
    }

  /**
   * Each time factory fixes one metric name and passes it to timeInstance, so every call with the
   * same component returns the same shared instance.
   */
  public static
    DataMetric createDatabaseTime( String component ) {
      return DataMetric.timeInstance( component, "createDatabaseTime" );
    }

  public static
    DataMetric createEntityTime( String component ) {
      return DataMetric.timeInstance( component, "createEntityTime" );
    }

  public static
    DataMetric createIndexTime( String component ) {
      return DataMetric.timeInstance( component, "createIndexTime" );
    }

  public static
    DataMetric createLinkTime( String component ) {
      return DataMetric.timeInstance( component, "createLinkTime" );
    }

  public static
    DataMetric createMediaTime( String component ) {
      return DataMetric.timeInstance( component, "createMediaTime" );
    }

  public static
    DataMetric createTableTime( String component ) {
      return DataMetric.timeInstance( component, "createTableTime" );
    }

  public static
    DataMetric deleteDatabaseTime( String component ) {
      return DataMetric.timeInstance( component, "deleteDatabaseTime" );
    }

  public static
    DataMetric deleteEntityTime( String component ) {
      return DataMetric.timeInstance( component, "deleteEntityTime" );
    }

  public static
    DataMetric deleteLinkTime( String component ) {
      return DataMetric.timeInstance( component, "deleteLinkTime" );
    }

  public static
    DataMetric downloadMediaTime( String component ) {
      return DataMetric.timeInstance( component, "downloadMediaTime" );
    }

  public static
    DataMetric downloadPhaseTime( String component ) {
      return DataMetric.timeInstance( component, "downloadPhaseTime" );
    }

  public static
    DataMetric downloadStreamTime( String component ) {
      return DataMetric.timeInstance( component, "downloadStreamTime" );
    }

  public static
    DataMetric executeQueryTime( String component ) {
      return DataMetric.timeInstance( component, "executeQueryTime" );
    }

  public static
    DataMetric fetchMetadataSize( String component ) {
      return DataMetric.byteInstance( component, "fetchMetadataSize" );    
    }

  /**
   * The :gzip name is a separate metric, so it keeps its own counters next to the plain size.
   */
  public static
    DataMetric fetchMetadataSize_gzip( String component ) {
      return DataMetric.byteInstance( component, "fetchMetadataSize:gzip" );
    }

  public static
    DataMetric fetchMetadataTime( String component ) {
      return DataMetric.timeInstance( component, "fetchMetadataTime" );
    }

  /**
   * Counted under unit LINK through linkInstance.
   */
  public static 
    DataMetric followedNextLink( String component ) {
      return DataMetric.linkInstance( component, "followedNextLink" );    
    }

  /**
   * The public getters read the fields without taking the instance lock, unlike add, write and
   * reset.
   */
  public
    int getCalls(  ) {
      return getMy_calls();
    }

  public
    String getComponent(  ) {
      return getMy_component();
    }

  /**
   * Public entry to the registry; the unit only matters when no metric exists yet for this
   * component and metric.
   */
  public static 
    DataMetric getInstance( String component, String metric, String unit ) {
      return DataMetric.getMetric( component, metric, unit );    
    }

  public
    long getMaximum(  ) {
      return getMy_maximum();
    }

  /**
   * Looks up the key built by join3 from component, a colon and metric. On a miss it creates the
   * metric with _new1 and stores it, so later calls return that same object. The unit is not part
   * of the key, so asking again with another unit returns the first instance with its original
   * unit.
   */
  static
    DataMetric getMetric( String component, String metric, String unit ) {
      // The class lock makes lookup and insert one step, so two threads asking for the same new
      // key cannot each create an instance; writeAll and resetAll take the same lock.
      synchronized( DataMetric.class ) {
        String dsKey = CharBuffer.join3( component,  ":", metric );
        DataMetricMap map = getStatsMap();
        DataMetric ds = map.get( dsKey );

        if( ds == null ) {
          DataMetric created = DataMetric._new1( component, metric, unit );
          map.set( dsKey, created );
          ds = created;
        }

        return ds;
      }
    }

  public
    String getMetric(  ) {
      return getMy_metric();
    }

  public
    long getMinimum(  ) {
      return getMy_minimum();
    }

  int
    getMy_calls(  ) {
      return this.my_calls_;
    }

  String
    getMy_component(  ) {
      return this.my_component_;
    }

  long
    getMy_maximum(  ) {
      return this.my_maximum_;
    }

  String
    getMy_metric(  ) {
      return this.my_metric_;
    }

  long
    getMy_minimum(  ) {
      return this.my_minimum_;
    }

  long
    getMy_total(  ) {
      return this.my_total_;
    }

  String
    getMy_unit(  ) {
      return this.my_unit_;
    }

  static
    DataMetricMap getStatsMap(  ) {
      return DataMetric.statsMap_;
    }

  public
    long getTotal(  ) {
      return getMy_total();
    }

  public
    String getUnit(  ) {
      return getMy_unit();
    }

  static
    DataMetric linkInstance( String component, String metric ) {
      return DataMetric.getInstance( component, metric, "LINK" );    
    }

  public static
    DataMetric loadMetadataTime( String component ) {
      return DataMetric.timeInstance( component, "loadMetadataTime" );
    }

/*
 * Logs all lines but the last in one entry, then the last line on its own.
 */
  public static
    void logAll(  ) {
      // writeAll fills the buffer with the marker lines and one CSV line per metric that has
      // calls.
      CharBuffer text = new CharBuffer(  );
      DataMetric.writeAll( text );

      // Trimming first drops the trailing newline, so the last split element is the METRICS END
      // line rather than an empty string.
      StringList lines = StringList.split( StringFunction.trim( text.toString() ), "\n" );
      StringList allButLast = lines.slice( 0, -1 );
      String last = lines.last(  );

      DebugConsole.log( allButLast.join( "\n" ) );
      DebugConsole.log( last );
    }

  public static
    DataMetric offlineQueryTime( String component ) {
      return DataMetric.timeInstance( component, "offlineQueryTime" );
    }

  public static
    DataMetric offlineResultBytes( String component ) {
      return DataMetric.byteInstance( component, "offlineResultBytes" );
    }

  public static
    DataMetric offlineResultBytes_gzip( String component ) {
      return DataMetric.byteInstance( component, "offlineResultBytes:gzip" );
    }

  public static
    DataMetric offlineResultRows( String component ) {
      return DataMetric.rowInstance( component, "offlineResultRows" );
    }

  public static
    DataMetric onlineQueryTime( String component ) {
      return DataMetric.timeInstance( component, "onlineQueryTime" );
    }

  public static
    DataMetric onlineResultBytes( String component ) {
      return DataMetric.byteInstance( component, "onlineResultBytes" );
    }

  public static
    DataMetric onlineResultBytes_gzip( String component ) {
      return DataMetric.byteInstance( component, "onlineResultBytes:gzip" );
    }

  public static
    DataMetric onlineResultRows( String component ) {
      return DataMetric.rowInstance( component, "onlineResultRows" );
    }

  public static
    DataMetric parseMetadataTime( String component ) {
      return DataMetric.timeInstance( component, "parseMetadataTime" );
    }

  public static
    DataMetric pingServerTime( String component ) {
      return DataMetric.timeInstance( component, "pingServerTime" );
    }

  public static
    DataMetric queryResultBytes( String component ) {
      return DataMetric.byteInstance( component, "queryResultBytes" );
    }

  public static
    DataMetric queryResultBytes_gzip( String component ) {
      return DataMetric.byteInstance( component, "queryResultBytes:gzip" );
    }

  public static
    DataMetric queryResultRows( String component ) {
      return DataMetric.rowInstance( component, "queryResultRows" );
    }

  /**
   * Zeroes the statistics but keeps component, metric and unit. Because calls returns to 0, the
   * next add seeds minimum and maximum again.
   */
  public
    void reset(  ) {
      synchronized( this ) {
        setMy_calls( 0 );
        setMy_total( 0 );
        setMy_minimum( 0 );
        setMy_maximum( 0 );
        return;
      }
    }

  /**
   * Resets every registered metric in place. The instances stay in the registry, so references
   * callers already hold keep counting from zero.
   */
  public static
    void resetAll(  ) {
      synchronized( DataMetric.class ) {
        DataMetricMap map = getStatsMap();
        // values() copies the registered metrics into a new list, which is walked while the class
        // lock is still held.
        DataMetricList ds_list = map.values(  );
        int ds_count = ds_list.length(  );
        int ds_index;

        for( ds_index = 0; ds_index < ds_count; ds_index++ ) {
          DataMetric ds = ds_list.get( ds_index );
          ds.reset();
        }

        return;
      }
    }

  /**
   * Registers or fetches a metric with unit ROW, used by the result row counters.
   */
  static
    DataMetric rowInstance( String component, String metric ) {
      return DataMetric.getInstance( component, metric, "ROW" );    
    }

  void
    setMy_calls( int value ) {
      this.my_calls_ = value;
    }

  void
    setMy_component( String value ) {
      this.my_component_ = value;
    }

  void
    setMy_maximum( long value ) {
      this.my_maximum_ = value;
    }

  void
    setMy_metric( String value ) {
      this.my_metric_ = value;
    }

  void
    setMy_minimum( long value ) {
      this.my_minimum_ = value;
    }

  void
    setMy_total( long value ) {
      this.my_total_ = value;
    }

  void
    setMy_unit( String value ) {
      this.my_unit_ = value;
    }

  static
    void setStatsMap( DataMetricMap value ) {
      DataMetric.statsMap_ = value;
    }

  /**
   * Registers or fetches a metric with unit MICROSECOND, the unit given to every *Time factory.
   */
  static
    DataMetric timeInstance( String component, String metric ) {
      return DataMetric.getInstance( component, metric, "MICROSECOND" );    
    }

  public static
    DataMetric updateEntityTime( String component ) {
      return DataMetric.timeInstance( component, "updateEntityTime" );
    }

  public static
    DataMetric updateLinkTime( String component ) {
      return DataMetric.timeInstance( component, "updateLinkTime" );
    }

  public static
    DataMetric uploadMediaTime( String component ) {
      return DataMetric.timeInstance( component, "uploadMediaTime" );
    }

  public static
    DataMetric uploadStreamTime( String component ) {
      return DataMetric.timeInstance( component, "uploadStreamTime" );
    }

  public static
    DataMetric uploadTime( String component ) {
      return DataMetric.timeInstance( component, "uploadTime" );
    }

  /**
   * Emits one CSV line in the column order of the header written by writeAll, or nothing when the
   * metric has no calls; writeAll relies on that empty output to skip unused metrics.
   */
  public
    void write( CharBuffer buffer ) {
      synchronized( this ) {
        if( getMy_calls() != 0 ) {
          buffer.append( getMy_component() );
          buffer.append( "," );
          buffer.append( getMy_metric() );
          buffer.append( "," );
          buffer.append( getMy_unit() );
          buffer.append( "," );
          buffer.append( IntFunction.toString( getMy_calls() ) );
          buffer.append( "," );
          buffer.append( LongFunction.toString( getMy_total() ) );
          buffer.append( "," );
          buffer.append( LongFunction.toString( getMy_minimum() ) );
          buffer.append( "," );
          buffer.append( LongFunction.toString( getMy_maximum() ) );
          buffer.append( "," );
          // The average is total divided by calls as a double, formatted by toFixed with two
          // digits. For total 17 over 3 calls the division gives 5.666...
          buffer.append( getMy_calls() == 0 ? "0" : DoubleFunction.toFixed( (double)getMy_total() / getMy_calls(), 2 ) );
          buffer.append( "\n" );
        }

        return;
      }
    }

  /**
   * The output is a BEGIN line, the column header, one line per metric with calls, then an END
   * line.
   */
  public static
    void writeAll( CharBuffer buffer ) {
      // The class lock keeps the registry fixed during the walk; each write then takes the
      // metric's own lock, so locks are taken class first, then instance.
      synchronized( DataMetric.class ) {
        // The timestamp suffix is computed once, so the BEGIN and END lines carry the same time.
        String dtSuffix = CharBuffer.join2( " at ", ObjectFunction.toString( GlobalDateTime.now() ) );

        buffer.append( CharBuffer.join3( "--------------- METRICS BEGIN", dtSuffix, " ---------------\n" ) );        
        buffer.append( "component,metric,unit,#calls,total,minimum,maximum,average\n" );        

        DataMetricMap map = getStatsMap();
        DataMetricList ds_list = map.values(  );
        int ds_count = ds_list.length(  );
        int ds_index;

        for( ds_index = 0; ds_index < ds_count; ds_index++ ) {
          DataMetric ds = ds_list.get( ds_index );
          // Each metric writes into its own buffer so an empty result can be detected by its
          // length and left out.
          CharBuffer child = new CharBuffer(  );
          ds.write( child );

          if( child.getLength() != 0 ) {
            buffer.append( child.toString() );
          }
        }

        buffer.append( CharBuffer.join3( "--------------- METRICS END", dtSuffix, " ---------------\n" ) );        
        return;
      }
    }

  private 
    String my_component_;

  private 
    String my_metric_;

  private 
    String my_unit_;

  /**
   * Number of add calls since creation or the last reset; zero also marks minimum and maximum as
   * not yet set.
   */
  private
    int my_calls_;

  /**
   * Sum of every value passed to add since creation or the last reset.
   */
  private
    long my_total_;

  private
    long my_minimum_;

  private
    long my_maximum_;

  /**
   * Registry of every metric created by getMetric, keyed by component and metric joined with a
   * colon. This class only adds entries; resetAll zeroes them in place.
   */
  private static
    DataMetricMap statsMap_ = new DataMetricMap(  );

  /**
   * Builds an unregistered metric with the given identity, leaving the counters at the
   * constructor's zeros. Its only caller is getMetric, which stores the result.
   */
  private static
    DataMetric _new1( String component, String metric, String unit ) {
      DataMetric x = new DataMetric(  );

      x.setMy_component( component );
      x.setMy_metric( metric );
      x.setMy_unit( unit );      

      return x;
    }

  /**
   * The constructor is public, so an instance made directly is not in statsMap_ and is missed by
   * writeAll and resetAll.
   */
  public 
    DataMetric(  ) {
      this.my_component_ = "";
      this.my_metric_ = "";
      this.my_unit_ = "";
      this.my_calls_ = 0;
      this.my_total_ = 0;
      this.my_minimum_ = 0;
      this.my_maximum_ = 0;
    }

}
