// Stand-in for the Vault API: the answer to a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse
{
    public enum ResponseType
    {
        SUCCESS
    }

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage)
    {
        // Nothing reads the answer.
    }
}
