/*
 * Holds two strings, caFileContent and caFilePath, that are handed to NetworkService's native
 * constructor; equals is true only when both match, and this object's fields must be non-null.
 */
package com.mibevo.MibevoClient.NetworkService;

public class NetworkServiceCAInfo
{
      public String caFileContent = new String();
      public String caFilePath = new String();

    @Override
    public boolean equals(Object arg0)
    {
        if (arg0 instanceof NetworkServiceCAInfo)
        {
            NetworkServiceCAInfo other =(NetworkServiceCAInfo)(arg0);
            return ((this.caFileContent.equals(other.caFileContent)) &&
                (this.caFilePath.equals(other.caFilePath)));
        }
        return false;
    }
}
