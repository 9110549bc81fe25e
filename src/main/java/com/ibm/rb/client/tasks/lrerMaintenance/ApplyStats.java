/*
 * Accumulates counts and error text from apply results, with -1 meaning a count is not set;
 * addData folds another ApplyStats into this one, summing counts and appending its error lines.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

public class ApplyStats
{
  public int lrTotal = -1;
  public int lrCount = -1;
  public int erTotal = -1;
  public int erCount = -1;
  public String errText = null;
  
  public ApplyStats()
  {
    
  }
  
  public void addWrongId( String wrongId )
  {
    if( errText == null )
    {
      errText = wrongId;
    }
    else
    {
      errText += "\n" + wrongId;
    }
  }
  
  public void addData( ApplyStats ac )
  {
    if( ac == null )
    {
      return;
    }
    lrTotal = addInt( lrTotal, ac.lrTotal );
    lrCount = addInt( lrCount, ac.lrCount );
    
    erTotal = addInt( erTotal, ac.erTotal );
    erCount = addInt( erCount, ac.erCount );
    
    if( ac.errText != null )
    {
      addWrongId( ac.errText );
    }
  }
  
  /**
   * Sums two counts, treating -1 as unset: (-1,-1) gives -1, (-1,5) gives 5, (3,4) gives 7.
   */
  private int addInt( int v1, int v2 )
  {
    if( v1 == -1 && v2 == -1 )
    {
      return -1;
    }
    if( v1 == -1 )
    {
      return v2;
    }
    if( v2 == -1 )
    {
      return v1;
    }
    return v1 + v2;
  }
}
